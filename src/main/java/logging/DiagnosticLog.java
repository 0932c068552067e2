package logging;

/** Debug log of the config code; the same as AgentLog.debug. */
public final class DiagnosticLog {
    public static void log(String tag, String msg) {
        AgentLog.debug(tag, msg);
    }
}
