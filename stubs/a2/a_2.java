// Stand-in for the outside log and text helper; delegates to logging.AgentLog.
package a2;

import logging.AgentLog;

public class a_2 {
    public static String j(int max, String s) {
        return s.length() <= max ? s : s.substring(0, max);
    }

    public static String k(String s) {
        return AgentLog.encode(s);
    }

    public static void n(String tag, String msg) {
        AgentLog.warn(tag, msg, null);
    }

    public static void l(String tag, String msg) {
        AgentLog.debug(tag, msg);
    }
}
