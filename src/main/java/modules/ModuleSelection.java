package modules;

/** The versions found and the choice made: 1 remote, -1 local, 0 none. */
public final class ModuleSelection {
    public int remoteVersion;
    public int localVersion;
    public int choice;
}
