package app.events;

import java.util.List;

import y5.q_2;

public final class DeleteEventsContinuation extends D5.c_2 {
    public Object result;
    public int label;
    public final EventRepository repository;
    public List items;
    public q_2 list;

    public DeleteEventsContinuation(EventRepository repository, D5.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Resume hook: stores value in result, sets the sign bit of label, and calls deleteEvents again
     * with this continuation. items and list are left unchanged.
     */
    @Override
    public final Object n(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return repository.deleteEvents(null, this);
    }
}
