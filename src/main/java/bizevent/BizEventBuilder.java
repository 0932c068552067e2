package bizevent;

import session.Session;

/** The parts of one business event segment, filled in before the segment is made. */
public final class BizEventBuilder {
    public int serverId;
    public Session session;
    public String type;
    public String payload;
    public boolean immediate;
}
