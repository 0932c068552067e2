package bizevent;

import agent.Segment;

/** A top-level segment for one business event; its payload goes into the beacon as given. */
public final class BizEventSegment extends Segment {
    public final String payload;

    public BizEventSegment(BizEventBuilder builder) {
        super(builder.type, 0L, builder.session, builder.serverId, builder.immediate);
        payload = builder.payload;
    }
}
