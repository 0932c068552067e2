/*
 * Runs the statement held by store.updateStatement with startTimestamp and endTimestamp bound to
 * positions 1 and 2, inside the same connection wrapping DispatchCallable uses, and returns
 * x5.i_2.a.
 */
package app.events;

import com.dynatrace.agent.storage.db.OneAgentDatabase_Impl;

import java.util.concurrent.Callable;

public final class EventUpdateCallable implements Callable {
    public final long endTimestamp;
    public final EventStore store;
    public final long startTimestamp;

    public EventUpdateCallable(EventStore eventStore, long startTimestamp, long endTimestamp) {
        this.store = eventStore;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
    }

    @Override
    public final Object call() throws CloneNotSupportedException {
        B4.f_2 statementHolder = store.updateStatement;
        OneAgentDatabase_Impl db = store.database;
        // Binding happens before the wrapping, so the statement is already filled when it is
        // executed inside it.
        H0.l_2 statement = statementHolder.a();
        statement.x(this.startTimestamp, 1);
        statement.x(this.endTimestamp, 2);
        try {
            db.a();
            db.a();

            H0.c_2 connection = db.f().u();
            db.e.d(connection);
            if (connection.r()) {
                connection.b();
            } else {
                connection.a();
            }

            // D() runs only if execution succeeds, while database.i() runs either way.
            try {
                statement.a();
                db.f().u().D();
            } finally {
                db.i();
            }
        } finally {
            // The outer finally hands the statement back through n() even when the wrapping or
            // execution throws.
            statementHolder.n(statement);
        }
        return x5.i_2.a;
    }
}
