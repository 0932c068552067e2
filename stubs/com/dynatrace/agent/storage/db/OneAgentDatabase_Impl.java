// Stand-in for the generated events database: a real SQLite file opened through android.database.sqlite.
package com.dynatrace.agent.storage.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import sqldb.SqlStatement;

public final class OneAgentDatabase_Impl extends OneAgentDatabase {
    public OneAgentDatabase_Impl(Context context) {
        this(context, Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "events-db");
            t.setDaemon(true);
            return t;
        }));
    }

    public OneAgentDatabase_Impl(Context context, Executor queryExecutor) {
        super(new Connection(new SQLiteOpenHelper(context, "events.db", null, 1) {
            // The open helper creates no tables and runs no migration, unlike a generated Room
            // database, whose open helper creates its schema on first open and checks it on later
            // opens.
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int from, int to) {
            }
        }.getWritableDatabase()), queryExecutor);
    }

    static final class Connection implements H0.c_2 {
        final SQLiteDatabase db;

        Connection(SQLiteDatabase db) {
            this.db = db;
        }

        public boolean isWriteAheadLoggingEnabled() {
            return db.isWriteAheadLoggingEnabled();
        }

        public void beginTransactionNonExclusive() {
            db.beginTransactionNonExclusive();
        }

        public void beginTransaction() {
            db.beginTransaction();
        }

        public void setTransactionSuccessful() {
            db.setTransactionSuccessful();
        }

        public boolean inTransaction() {
            return db.inTransaction();
        }

        public void endTransaction() {
            db.endTransaction();
        }

        public SqlStatement compileStatement(String sql) {
            return new Statement(db.compileStatement(sql));
        }

        public Cursor query(String sql) {
            return db.rawQuery(sql, null);
        }
    }

    static final class Statement implements H0.l_2 {
        final SQLiteStatement s;

        Statement(SQLiteStatement s) {
            this.s = s;
        }

        public void execute() {
            s.execute();
        }

        public void bindLong(int index, long value) {
            s.bindLong(index, value);
        }

        public void bindString(int index, String value) {
            s.bindString(index, value);
        }

        public long executeInsert() {
            return s.executeInsert();
        }
    }
}
