// Stand-in for the generated events database base: one SQLite connection, a query executor and a no-op change tracker.
package com.dynatrace.agent.storage.db;

import java.util.concurrent.Executor;
import sqldb.SqlDatabase;

public abstract class OneAgentDatabase {
    public final Tracker e = new Tracker();
    // id of a suspending transaction on this thread; this stand-in never sets it
    public final ThreadLocal i = new ThreadLocal();
    public final Executor queryExecutor;
    private final Helper helper;

    protected OneAgentDatabase(H0.c_2 connection, Executor queryExecutor) {
        this.helper = new Helper(connection);
        this.queryExecutor = queryExecutor;
    }

    // main-thread guard; this stand-in allows every thread
    public void a() {
    }

    public Helper f() {
        return helper;
    }

    // ends the transaction; without setTransactionSuccessful SQLite rolls it back
    public void i() {
        helper.connection.endTransaction();
    }

    public static final class Helper {
        final H0.c_2 connection;

        Helper(H0.c_2 connection) {
            this.connection = connection;
        }

        public H0.c_2 u() {
            return connection;
        }

        public SqlDatabase getWritableDatabase() {
            return connection;
        }
    }

    public static final class Tracker {
        public void d(H0.c_2 connection) {
            syncTriggers(connection);
        }

        // no observers to notify in this stand-in
        public void syncTriggers(SqlDatabase database) {
        }
    }
}
