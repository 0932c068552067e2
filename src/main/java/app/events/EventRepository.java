/*
 * Each public method either makes a frame of its own type or reuses the one that resumed it, hands
 * that frame to EventStore with the work, and returns SUSPENDED. When n re-enters, the method is
 * at label 1 and finishes with the stored result. Label 0 means first entry, 1 means waiting on
 * the store, and any other label is rejected. The write methods end with Done.INSTANCE, the read
 * methods with rows.
 */
package app.events;

import common.Done;
import java.util.ArrayList;
import java.util.List;
import suspension.SuspendState;
import util.ResultChecks;
import y5.q_2;

/** Suspending API of the events table. A fresh call makes a frame; its n(result) re-enters with the label's sign bit set. */
public final class EventRepository {
    /**
     * Compared by identity with EventStore's return value to tell a suspended step from one that
     * finished at once.
     */
    private static final Object SUSPENDED = SuspendState.COROUTINE_SUSPENDED;
    private static final String RESUME = "call to 'resume' before 'invoke' with coroutine";
    private final EventStore store;

    public EventRepository(EventStore store) {
        this.store = store;
    }

    public final Object insertEvent(EventRecord record, D5.c_2 c) {
        InsertEventContinuation f;
        // The frame is reused only when it has this method's frame type and carries the sign bit
        // that n sets; subtracting MIN_VALUE clears the bit so label reads 1 again. A frame of the
        // same type without the bit is wrapped in a new one.
        if (c instanceof InsertEventContinuation && (((InsertEventContinuation) c).label & Integer.MIN_VALUE) != 0) {
            f = (InsertEventContinuation) c;
            f.label -= Integer.MIN_VALUE;
        } else {
            f = new InsertEventContinuation(this, c);
        }
        // On first entry result is still null, its default; on re-entry it holds the value n
        // stored.
        ResultChecks.checkResult(f.result);
        if (f.label == 0) {
            f.label = 1;
            // The record is read only at label 0, which is why n can re-enter with null.
            if (store.insert(record, f) == SUSPENDED) {
                return SUSPENDED;
            }
        } else if (f.label != 1) {
            throw new IllegalStateException(RESUME);
        }
        return Done.INSTANCE;
    }

    public final Object getAllEvents(D5.c_2 c) {
        GetAllEventsContinuation f;
        if (c instanceof GetAllEventsContinuation && (((GetAllEventsContinuation) c).label & Integer.MIN_VALUE) != 0) {
            f = (GetAllEventsContinuation) c;
            f.label -= Integer.MIN_VALUE;
        } else {
            f = new GetAllEventsContinuation(this, c);
        }
        Object r = f.result;
        ResultChecks.checkResult(r);
        if (f.label == 0) {
            f.label = 1;
            // Here r is SUSPENDED and is returned as is; after re-entry r is the value n stored,
            // returned unchanged.
            r = store.getAll(f);
        } else if (f.label != 1) {
            throw new IllegalStateException(RESUME);
        }
        return r;
    }

    public final Object updateEvents(long start, long end, D5.c_2 c) {
        UpdateEventsContinuation f;
        if (c instanceof UpdateEventsContinuation && (((UpdateEventsContinuation) c).label & Integer.MIN_VALUE) != 0) {
            f = (UpdateEventsContinuation) c;
            f.label -= Integer.MIN_VALUE;
        } else {
            f = new UpdateEventsContinuation(this, c);
        }
        ResultChecks.checkResult(f.result);
        if (f.label == 0) {
            f.label = 1;
            if (store.update(start, end, f) == SUSPENDED) {
                return SUSPENDED;
            }
        } else if (f.label != 1) {
            throw new IllegalStateException(RESUME);
        }
        return Done.INSTANCE;
    }

    public final Object deleteEvent(List<EventRecord> events, D5.c_2 c) {
        DeleteEventContinuation f;
        if (c instanceof DeleteEventContinuation && (((DeleteEventContinuation) c).label & Integer.MIN_VALUE) != 0) {
            f = (DeleteEventContinuation) c;
            f.label -= Integer.MIN_VALUE;
        } else {
            f = new DeleteEventContinuation(this, c);
        }
        ResultChecks.checkResult(f.result);
        if (f.label == 0) {
            f.label = 1;
            // Events are used only on first entry; the re-entry from n passes null.
            if (store.delete(events, f) == SUSPENDED) {
                return SUSPENDED;
            }
        } else if (f.label != 1) {
            throw new IllegalStateException(RESUME);
        }
        return Done.INSTANCE;
    }

    // Selection: the stored records whose isPriorityData equals flag, in id order, at most count of them.
    public final Object getEvents(boolean flag, int count, D5.c_2 c) {
        GetEventsContinuation f;
        if (c instanceof GetEventsContinuation && (((GetEventsContinuation) c).label & Integer.MIN_VALUE) != 0) {
            f = (GetEventsContinuation) c;
            f.label -= Integer.MIN_VALUE;
        } else {
            f = new GetEventsContinuation(this, c);
        }
        Object r = f.result;
        ResultChecks.checkResult(r);
        if (f.label == 0) {
            // Kept in the frame because n re-enters with false and 0, which must not replace them.
            f.flag = flag;
            f.count = count;
            f.label = 1;
            r = store.getAll(f);
            if (r == SUSPENDED) {
                return r;
            }
        } else if (f.label != 1) {
            throw new IllegalStateException(RESUME);
        }
        // The whole table is read first; the cap stops additions, not the scan. Example: rows 1 to
        // 4 flagged false, true, false, false, with flag false and count 2, give rows 1 and 3. A
        // count of 0 gives nothing.
        f.list = new q_2();
        for (Object o : (List) r) {
            if (((EventRecord) o).isPriorityData == f.flag && f.list.size() < f.count) {
                f.list.add(o);
            }
        }
        return f.list;
    }

    // items are row ids (Long), deleted in chunks of at most 999, SQLite's smallest bind-parameter limit.
    public final Object deleteEvents(List items, D5.c_2 c) {
        DeleteEventsContinuation f;
        if (c instanceof DeleteEventsContinuation && (((DeleteEventsContinuation) c).label & Integer.MIN_VALUE) != 0) {
            f = (DeleteEventsContinuation) c;
            f.label -= Integer.MIN_VALUE;
        } else {
            f = new DeleteEventsContinuation(this, c);
        }
        ResultChecks.checkResult(f.result);
        if (f.label == 0) {
            // Chunks are cut from the frame's own copy, so progress survives each suspension.
            f.items = items;
            f.list = new q_2();
            f.list.addAll(items);
        } else if (f.label != 1) {
            throw new IllegalStateException(RESUME);
        }
        while (!f.list.isEmpty()) {
            // Each chunk is copied before its view is cleared, so the store gets its own list
            // while those ids leave the frame's list. Example: 2500 ids go as 999, 999 and 502,
            // each a separate suspension; an empty list makes no store call.
            List part = f.list.subList(0, Math.min(999, f.list.size()));
            ArrayList ids = new ArrayList(part);
            part.clear();
            // Set before each store call so the re-entry from n resumes this loop.
            f.label = 1;
            if (store.deleteByIds(ids, f) == SUSPENDED) {
                return SUSPENDED;
            }
        }
        return Done.INSTANCE;
    }

    /**
     * Same steps as insertEvent, through the same EventStore.insert.
     */
    public final Object saveEvent(EventRecord record, D5.c_2 c) {
        SaveEventContinuation f;
        if (c instanceof SaveEventContinuation && (((SaveEventContinuation) c).label & Integer.MIN_VALUE) != 0) {
            f = (SaveEventContinuation) c;
            f.label -= Integer.MIN_VALUE;
        } else {
            f = new SaveEventContinuation(this, c);
        }
        ResultChecks.checkResult(f.result);
        if (f.label == 0) {
            f.label = 1;
            if (store.insert(record, f) == SUSPENDED) {
                return SUSPENDED;
            }
        } else if (f.label != 1) {
            throw new IllegalStateException(RESUME);
        }
        return Done.INSTANCE;
    }
}
