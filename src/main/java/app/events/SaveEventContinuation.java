package app.events;

public final class SaveEventContinuation extends D5.c_2 {
    public Object result;
    public int label;
    public final EventRepository repository;

    public SaveEventContinuation(EventRepository repository, D5.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Resume hook: stores value in result, sets the sign bit of label, and calls saveEvent again
     * with this continuation.
     */
    @Override
    public final Object n(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return repository.saveEvent(null, this);
    }
}
