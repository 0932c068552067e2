// Stand-in for the obfuscated database connection; its short names delegate to sqldb.SqlDatabase.
package H0;

import sqldb.SqlDatabase;

public interface c_2 extends SqlDatabase {
    default boolean q() {
        return inTransaction();
    }

    default boolean r() {
        return isWriteAheadLoggingEnabled();
    }

    default void b() {
        beginTransactionNonExclusive();
    }

    default void a() {
        beginTransaction();
    }

    default void D() {
        setTransactionSuccessful();
    }

    default l_2 e(String sql) {
        return (l_2) compileStatement(sql);
    }
}
