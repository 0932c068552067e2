/*
 * Tests the events table through EventStore's DispatchCallable selectors and through
 * EventRepository's suspending methods, reading results straight from SQLite via rows(). Selector
 * 1 inserts, 0 deletes by an id list, and 2 deletes a list of records in one batch that rolls back
 * on failure. EventUpdateCallable marks a timestamp window as priority, and CallableTask kind 1
 * clears the table. Repository calls get a hand-made caller whose n method queues each resumed
 * result: each call must first return the suspension marker, and await then takes the result from
 * the queue.
 */
package app.events;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import app.threads.CallableTask;
import com.dynatrace.agent.storage.db.OneAgentDatabase_Impl;
import common.Done;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import suspension.SuspendState;
import util.ResultChecks;

@RunWith(RobolectricTestRunner.class)
public class EventStorageTest {
    private final EventStore store = new EventStore(new OneAgentDatabase_Impl(RuntimeEnvironment.getApplication()));
    private final EventRepository repo = new EventRepository(store);
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    /**
     * Every value passed to n lands in the results queue that await reads.
     */
    private final D5.c_2 caller = new D5.c_2(null) {
        @Override
        public Object n(Object r) {
            results.add(r);
            return r;
        }
    };

    private static EventRecord rec(long id, String event, long ts) {
        // The size is the event string's length, so "bb" gives 2, and the priority flag starts
        // false.
        return new EventRecord(id, event, ts, false, event.length());
    }

    private void insert(String... events) throws Exception {
        // Timestamps are 10, 20, 30 by position, and with id 0 the expected rows show the table
        // assigning 1, 2, 3 in order.
        for (int k = 0; k < events.length; k++) new DispatchCallable(store, 1, rec(0, events[k], 10 * (k + 1))).call();
    }

    private List<String> rows() {
        List<String> out = new ArrayList<>();
        // Each row becomes id:event:timestamp:priority:size, ordered by id, for example
        // 1:a:10:0:1.
        try (Cursor c = store.database.f().getWritableDatabase().query("SELECT id, event, timestamp, isPriorityData, eventSizeBytes FROM events ORDER BY id")) {
            while (c.moveToNext()) out.add(c.getLong(0) + ":" + c.getString(1) + ":" + c.getLong(2) + ":" + c.getInt(3) + ":" + c.getInt(4));
        }
        return out;
    }

    // the step ran on the query executor: the call suspended and the caller was resumed later
    private Object await(Object returned) throws InterruptedException {
        assertSame(SuspendState.COROUTINE_SUSPENDED, returned);
        // Waits at most five seconds for the resumed value, and checkResult inspects it before it
        // is returned.
        Object r = results.poll(5, TimeUnit.SECONDS);
        ResultChecks.checkResult(r);
        return r;
    }

    @Test
    public void insertAddsRowWithNewId() throws Exception {
        insert("a", "bb");
        // The explicit id 9 is kept, and priority true is stored as 1.
        new DispatchCallable(store, 1, new EventRecord(9, "c", 5, true, 1)).call();
        assertEquals(Arrays.asList("1:a:10:0:1", "2:bb:20:0:2", "9:c:5:1:1"), rows());
    }

    @Test
    public void deleteByIdsRemovesOnlyThoseRows() throws Exception {
        insert("a", "b", "c");
        // Unknown ids 7 and 8 delete nothing.
        new DispatchCallable(store, 0, new ArrayList<>(Arrays.asList(7L, 8L))).call();
        assertEquals(3, rows().size());
        new DispatchCallable(store, 0, new ArrayList<>(Arrays.asList(1L, 3L))).call();
        assertEquals(Arrays.asList("2:b:20:0:1"), rows());
    }

    @Test
    public void deleteRecordsRemovesEachAndRollsBackOnFailure() throws Exception {
        insert("a", "b", "c");
        new DispatchCallable(store, 2, Arrays.asList(rec(1, "a", 10), rec(3, "c", 30))).call();
        assertEquals(Arrays.asList("2:b:20:0:1"), rows());
        // The null entry makes the batch throw after record 2 was handled; row 2 is still present,
        // so that delete was rolled back.
        DispatchCallable failing = new DispatchCallable(store, 2, Arrays.asList(rec(2, "b", 20), null));
        assertThrows(NullPointerException.class, failing::call);
        assertEquals(Arrays.asList("2:b:20:0:1"), rows());
    }

    @Test
    public void updateMarksWindowAsPriority() throws Exception {
        insert("a", "b", "c");
        // The window 15..30 covers timestamps 20 and 30 but not 10, so the upper bound is
        // inclusive.
        assertSame(Done.INSTANCE, new EventUpdateCallable(store, 15, 30).call());
        assertEquals(Arrays.asList("1:a:10:0:1", "2:b:20:1:1", "3:c:30:1:1"), rows());
    }

    @Test
    public void clearEmptiesTable() throws Exception {
        insert("a", "b");
        new CallableTask(1, store).call();
        assertEquals(Collections.emptyList(), rows());
    }

    @Test
    public void repositoryRunsEachStepOnExecutor() throws Exception {
        assertSame(Done.INSTANCE, await(repo.insertEvent(rec(0, "a", 10), caller)));
        await(repo.saveEvent(rec(0, "b", 20), caller));
        await(repo.saveEvent(rec(0, "c", 30), caller));
        // Afterwards b (timestamp 20) is priority but c (timestamp 30) is not, since 30 lies
        // outside 15..25.
        await(repo.updateEvents(15, 25, caller));
        // The flag selects priority or non-priority rows; with false and limit 1, only a, the
        // lowest id, comes back.
        assertEquals(Arrays.asList(new EventRecord(2, "b", 20, true, 1)), await(repo.getEvents(true, 5, caller)));
        assertEquals(Arrays.asList(rec(1, "a", 10)), await(repo.getEvents(false, 1, caller)));
        await(repo.deleteEvent(Arrays.asList(rec(1, "a", 10)), caller));
        await(repo.deleteEvents(Arrays.asList(3L), caller));
        assertEquals(Arrays.asList(new EventRecord(2, "b", 20, true, 1)), await(repo.getAllEvents(caller)));
    }

    @Test
    public void failedInsertReachesCallerAsFailureAndLeavesNoRow() throws Exception {
        insert("a");
        // Id 1 already exists, so the insert fails with a constraint error and no row is added.
        assertThrows(SQLiteConstraintException.class, () -> await(repo.insertEvent(rec(1, "dup", 5), caller)));
        assertEquals(Arrays.asList("1:a:10:0:1"), rows());
    }
}
