/*
 * Creates the events table and its four statements, then turns each repository step into a task
 * for the database's query executor. Every step method passes its task and the caller's frame to
 * run. That frame is later resumed from the executor thread, and the step's method has already
 * returned.
 */
package app.events;

import android.database.Cursor;
import com.dynatrace.agent.storage.db.OneAgentDatabase_Impl;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import suspension.SuspendState;
import util.ResultChecks;

/** The events table: its schema, statements and the steps EventRepository runs on the query executor. */
public final class EventStore {
    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS events (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, event TEXT NOT NULL,"
            + " timestamp INTEGER NOT NULL, isPriorityData INTEGER NOT NULL, eventSizeBytes INTEGER NOT NULL)";
    public final OneAgentDatabase_Impl database;
    public final EventDao insertAdapter;
    public final EventDao deleteAdapter;
    public final EventDao updateStatement;
    public final EventDao dao;

    public EventStore(OneAgentDatabase_Impl database) {
        this.database = database;
        // Executed on every construction; IF NOT EXISTS makes the repeat do nothing once the table
        // exists.
        database.f().getWritableDatabase().compileStatement(CREATE_TABLE).execute();
        // The number picks the EventDao SQL: 0 insert, 1 delete by id, 2 the timestamp-window
        // update, 3 delete every row, which is what the field named dao holds.
        insertAdapter = new EventDao(database, 0);
        deleteAdapter = new EventDao(database, 1);
        updateStatement = new EventDao(database, 2);
        dao = new EventDao(database, 3);
    }

    Object insert(EventRecord record, D5.c_2 c) {
        return run(new DispatchCallable(this, 1, record), c);
    }

    Object delete(List records, D5.c_2 c) {
        return run(new DispatchCallable(this, 2, records), c);
    }

    Object deleteByIds(ArrayList ids, D5.c_2 c) {
        return run(new DispatchCallable(this, 0, ids), c);
    }

    Object update(long start, long end, D5.c_2 c) {
        return run(new EventUpdateCallable(this, start, end), c);
    }

    Object getAll(D5.c_2 c) {
        return run(this::readAll, c);
    }

    private List<EventRecord> readAll() {
        database.a();
        List<EventRecord> rows = new ArrayList<>();
        // ORDER BY id gives getEvents its id order; isPriorityData is stored as 0 or 1, and any
        // non-zero value reads as true.
        try (Cursor q = database.f().getWritableDatabase().query("SELECT id, event, timestamp, isPriorityData, eventSizeBytes FROM events ORDER BY id")) {
            while (q.moveToNext()) {
                rows.add(new EventRecord(q.getLong(0), q.getString(1), q.getLong(2), q.getInt(3) != 0, q.getInt(4)));
            }
        }
        return rows;
    }

    // Suspends: the task runs on the query executor, then c resumes with its value or failure.
    private Object run(Callable task, D5.c_2 c) {
        database.queryExecutor.execute(() -> {
            Object r;
            try {
                // Any Throwable, not just exceptions, becomes a failure result, so the frame is
                // resumed either way.
                r = task.call();
            } catch (Throwable t) {
                r = ResultChecks.failure(t);
            }
            c.resumeWith(r);
        });
        // Returned even when the task has already run, so callers always take their SUSPENDED
        // path.
        return SuspendState.COROUTINE_SUSPENDED;
    }
}
