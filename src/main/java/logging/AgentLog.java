/*
 * Thin wrappers over android.util.Log for debug and warning lines, plus URL-encoding of text as
 * UTF-8.
 */
package logging;

import android.util.Log;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The agent's log. */
public final class AgentLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static String encode(String text) {
        // URLEncoder uses form encoding, so spaces become plus signs.
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
