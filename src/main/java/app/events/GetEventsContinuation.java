package app.events;

import y5.q_2;

public final class GetEventsContinuation extends D5.c_2 {
    public Object result;
    public int label;
    public final EventRepository repository;
    public boolean flag;
    public int count;
    public q_2 list;

    public GetEventsContinuation(EventRepository repository, D5.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Resume hook: stores value in result, sets the sign bit of label, and calls getEvents(false, 0)
     * with this continuation. flag, count and list are left unchanged.
     */
    @Override
    public final Object n(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return repository.getEvents(false, 0, this);
    }
}
