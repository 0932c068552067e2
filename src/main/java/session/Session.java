package session;

/** A visit: the agent instance id and the visit's sequence number. */
public class Session {
    public static volatile Session current;
    public final long id;
    public final int sequence;

    public Session(long id, int sequence) {
        this.id = id;
        this.sequence = sequence;
    }
}
