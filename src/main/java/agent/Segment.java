package agent;

import session.Session;

/** One beacon event of a session, queued on Core under parentId (0 = top level). */
public class Segment {
    public final String name;
    public final Session session;
    public final int serverId;
    public final boolean immediate;
    public long parentId;

    public Segment(String name, long parentId, Session session, int serverId, boolean immediate) {
        this.name = name;
        this.parentId = parentId;
        this.session = session;
        this.serverId = serverId;
        this.immediate = immediate;
    }
}
