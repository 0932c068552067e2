package session;

/** Where a reported event came from. */
public class EventSource {
}
