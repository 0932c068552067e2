package sqldb;

import android.database.Cursor;

/** A writable database connection with SQLite's transaction calls. */
public interface SqlDatabase {
    boolean isWriteAheadLoggingEnabled();

    void beginTransactionNonExclusive();

    void beginTransaction();

    void setTransactionSuccessful();

    boolean inTransaction();

    // ends the transaction; rolls back unless setTransactionSuccessful was called
    void endTransaction();

    SqlStatement compileStatement(String sql);

    Cursor query(String sql);
}
