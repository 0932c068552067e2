// Stand-in for the agent core's static entry: location, privacy and event queue, over agent.Core and session.Session.
package L1;

import agent.Core;

import android.location.Location;

import session.Session;

public class m_2 {
    public static String a = Core.TAG;

    public static void i(Location location) {
        Core.location = location;
    }

    /** Applies the privacy state; restart (or no visit yet) begins a new visit under it, starting at time. */
    public static void k(boolean restart, O1.h state, long time) {
        guard.Gate.level = state.a.a.ordinal();
        R1.a_2 s = R1.a_2.a();
        if (s == null) {
            Session.current = new R1.a_2(time, 1, state);
        } else if (restart) {
            Session.current = new R1.a_2(s.id, s.sequence + 1, state);
        } else {
            s.j = state;
        }
    }

    public static void h(I_2 event, long parentId) {
        Core.enqueue(event, parentId);
    }
}
