// Stand-in for the agent's session: a session.Session with its privacy state and event counter.
package R1;

import session.Session;

public class a_2 extends Session {
    public final long c;
    public O1.h j;
    private int events;

    public a_2(long id, int sequence, O1.h j) {
        super(id, sequence);
        this.c = id;
        this.j = j;
    }

    public static a_2 a() {
        return (a_2) Session.current;
    }

    public static a_2 c(boolean ending) {
        return a();
    }

    /** The next event's sequence number in this session. */
    public synchronized int d() {
        return ++events;
    }
}
