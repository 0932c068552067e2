package agent;

/** The agent's debug-logging switch. */
public final class Debug {
    public static volatile boolean enabled;
}
