package app.events;

import com.dynatrace.agent.storage.db.OneAgentDatabase;
import persistence.SharedStatement;
import sqldb.SqlStatement;

/**
 * One of the events table's four fixed statements, chosen by kind. Kind 2, the time-window update, is read as
 * "mark the rows as priority data": isPriorityData is the table's only flag and the dispatcher stores false.
 */
public final class EventDao extends SharedStatement implements B4.f_2 {
    private static final String[] SQL = {
        "INSERT OR ABORT INTO events (id,event,timestamp,isPriorityData,eventSizeBytes) VALUES (nullif(?,0),?,?,?,?)",
        "DELETE FROM events WHERE id = ?",
        "UPDATE events SET isPriorityData = 1 WHERE timestamp >= ? AND timestamp <= ?",
        "DELETE FROM events"};
    private final int kind;

    public EventDao(OneAgentDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return SQL[kind];
    }

    // id 0 asks SQLite for a new id
    public void insert(EventRecord record) {
        SqlStatement statement = acquire();
        try {
            statement.bindLong(1, record.id);
            statement.bindString(2, record.event);
            statement.bindLong(3, record.timestamp);
            statement.bindLong(4, record.isPriorityData ? 1 : 0);
            statement.bindLong(5, record.eventSizeBytes);
            statement.executeInsert();
        } finally {
            release(statement);
        }
    }

    @Override
    public H0.l_2 a() {
        return (H0.l_2) acquire();
    }

    @Override
    public void n(H0.l_2 statement) {
        release(statement);
    }
}
