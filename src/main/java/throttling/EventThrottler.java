package throttling;

import android.os.SystemClock;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.concurrent.locks.ReentrantLock;
import oneagent.events.OneAgentConfiguration;
import org.json.JSONObject;

/** Lets at most eventThrottlingLimit events of one category through per window; callers hold lock. */
public class EventThrottler {
    public final ReentrantLock lock = new ReentrantLock();
    public final HashMap<String, int[]> categories = new HashMap<>();
    private final int limit;
    private long windowStart = SystemClock.elapsedRealtime();

    public EventThrottler(OneAgentConfiguration configuration) {
        this.limit = configuration.eventThrottlingLimit;
    }

    /** The counter of the event's category: the set of its true characteristics.has_* flags. */
    public static int[] classify(HashMap<String, int[]> categories, JSONObject event) {
        TreeSet<String> flags = new TreeSet<>();
        for (Iterator<String> keys = event.keys(); keys.hasNext();) {
            String key = keys.next();
            if (key.startsWith("characteristics.has_") && event.optBoolean(key)) {
                flags.add(key);
            }
        }
        return categories.computeIfAbsent(flags.toString(), k -> new int[1]);
    }

    public boolean allow(int[] count) {
        long now = SystemClock.elapsedRealtime();
        // A fixed window of 60 s: all category counts start again at 0 when it ends.
        if (now - windowStart >= 60_000) {
            windowStart = now;
            for (int[] c : categories.values()) {
                c[0] = 0;
            }
        }
        return ++count[0] <= limit;
    }
}
