package app.events;

import common.Done;
import java.util.ArrayList;
import java.util.List;
import suspension.SuspendState;
import util.ResultChecks;
import y5.q_2;

/** Suspending API of the events table. A fresh call makes a frame; its n(result) re-enters with the label's sign bit set. */
public final class EventRepository {
    private static final Object SUSPENDED = SuspendState.COROUTINE_SUSPENDED;
    private static final String RESUME = "call to 'resume' before 'invoke' with coroutine";
    private final EventStore store;

    public EventRepository(EventStore store) {
        this.store = store;
    }

    public final Object insertEvent(EventRecord record, D5.c_2 c) {
        RepositoryContinuationA f;
        if (c instanceof RepositoryContinuationA && (((RepositoryContinuationA) c).label & Integer.MIN_VALUE) != 0) {
            f = (RepositoryContinuationA) c;
            f.label -= Integer.MIN_VALUE;
        } else {
            f = new RepositoryContinuationA(this, c);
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

    public final Object getAllEvents(D5.c_2 c) {
        RepositoryContinuationB f;
        if (c instanceof RepositoryContinuationB && (((RepositoryContinuationB) c).label & Integer.MIN_VALUE) != 0) {
            f = (RepositoryContinuationB) c;
            f.label -= Integer.MIN_VALUE;
        } else {
            f = new RepositoryContinuationB(this, c);
        }
        Object r = f.result;
        ResultChecks.checkResult(r);
        if (f.label == 0) {
            f.label = 1;
            r = store.getAll(f);
        } else if (f.label != 1) {
            throw new IllegalStateException(RESUME);
        }
        return r;
    }

    public final Object updateEvents(long start, long end, D5.c_2 c) {
        RepositoryContinuationC f;
        if (c instanceof RepositoryContinuationC && (((RepositoryContinuationC) c).label & Integer.MIN_VALUE) != 0) {
            f = (RepositoryContinuationC) c;
            f.label -= Integer.MIN_VALUE;
        } else {
            f = new RepositoryContinuationC(this, c);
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
        RepositoryContinuationD f;
        if (c instanceof RepositoryContinuationD && (((RepositoryContinuationD) c).label & Integer.MIN_VALUE) != 0) {
            f = (RepositoryContinuationD) c;
            f.label -= Integer.MIN_VALUE;
        } else {
            f = new RepositoryContinuationD(this, c);
        }
        ResultChecks.checkResult(f.result);
        if (f.label == 0) {
            f.label = 1;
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
        RepositoryContinuationE f;
        if (c instanceof RepositoryContinuationE && (((RepositoryContinuationE) c).label & Integer.MIN_VALUE) != 0) {
            f = (RepositoryContinuationE) c;
            f.label -= Integer.MIN_VALUE;
        } else {
            f = new RepositoryContinuationE(this, c);
        }
        Object r = f.result;
        ResultChecks.checkResult(r);
        if (f.label == 0) {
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
        RepositoryContinuationF f;
        if (c instanceof RepositoryContinuationF && (((RepositoryContinuationF) c).label & Integer.MIN_VALUE) != 0) {
            f = (RepositoryContinuationF) c;
            f.label -= Integer.MIN_VALUE;
        } else {
            f = new RepositoryContinuationF(this, c);
        }
        ResultChecks.checkResult(f.result);
        if (f.label == 0) {
            f.items = items;
            f.list = new q_2();
            f.list.addAll(items);
        } else if (f.label != 1) {
            throw new IllegalStateException(RESUME);
        }
        while (!f.list.isEmpty()) {
            List part = f.list.subList(0, Math.min(999, f.list.size()));
            ArrayList ids = new ArrayList(part);
            part.clear();
            f.label = 1;
            if (store.deleteByIds(ids, f) == SUSPENDED) {
                return SUSPENDED;
            }
        }
        return Done.INSTANCE;
    }

    public final Object saveEvent(EventRecord record, D5.c_2 c) {
        RepositoryContinuationG f;
        if (c instanceof RepositoryContinuationG && (((RepositoryContinuationG) c).label & Integer.MIN_VALUE) != 0) {
            f = (RepositoryContinuationG) c;
            f.label -= Integer.MIN_VALUE;
        } else {
            f = new RepositoryContinuationG(this, c);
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
