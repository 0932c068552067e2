// Stand-in for an agent event: an agent.Segment with its kind, parent id and sequence number in the session.
package L1;

public class I_2 extends agent.Segment {
    public final A_2 kind;
    public final long p;
    public boolean u;
    public int seq;

    public I_2(String name, int type, A_2 kind, long parentId, R1.a_2 session, int serverId, boolean immediate) {
        super(name, parentId, session, serverId, immediate);
        this.kind = kind;
        this.p = parentId;
    }

    public void o(int seq) {
        this.seq = seq;
    }
}
