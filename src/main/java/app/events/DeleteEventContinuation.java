package app.events;

public final class DeleteEventContinuation extends D5.c_2 {
    public Object result;
    public int label;
    public final EventRepository repository;

    public DeleteEventContinuation(EventRepository repository, D5.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Resume hook: stores value in result, sets the sign bit of label, and calls deleteEvent again
     * with this continuation.
     */
    @Override
    public final Object n(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return repository.deleteEvent(null, this);
    }
}
