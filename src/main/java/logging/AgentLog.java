package logging;

import android.util.Log;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The agent's log; on a plain JVM without the Android host it writes to stdout. */
public final class AgentLog {
    public static void debug(String tag, String msg) {
        try {
            Log.d(tag, msg);
        } catch (LinkageError e) {
            System.out.println(tag + ": " + msg);
        }
    }

    public static void warn(String tag, String msg, Throwable t) {
        try {
            Log.w(tag, msg, t);
        } catch (LinkageError e) {
            System.out.println(tag + ": " + msg + (t == null ? "" : " " + t));
        }
    }

    public static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
