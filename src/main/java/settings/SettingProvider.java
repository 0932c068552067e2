package settings;

/** Holds a value that lookup.Resolver resolves when asked. */
public class SettingProvider {
    public Object value;
}
