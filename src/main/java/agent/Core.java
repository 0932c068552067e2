/*
 * Agent-wide static state: volatile server config and location replaced whole, and an unbounded
 * non-blocking queue of outgoing segments.
 */
package agent;

import android.location.Location;

import java.util.concurrent.ConcurrentLinkedQueue;

import lifecycle.AppLifecycle;

import remoteconfig.ServerConfiguration;

/** The agent core: server config, lifecycle, last location and the queue of outgoing segments. */
public final class Core {
    public static final String TAG = "Core";
    public static volatile ServerConfiguration serverConfig = new ServerConfiguration();
    public static final AppLifecycle lifecycle = new AppLifecycle();
    public static volatile Location location;
    public static final ConcurrentLinkedQueue<Segment> queue = new ConcurrentLinkedQueue<>();

    /**
     * The parentId passed here overwrites the constructor's value before the segment is queued.
     */
    public static void enqueue(Segment segment, long parentId) {
        segment.parentId = parentId;
        queue.add(segment);
    }
}
