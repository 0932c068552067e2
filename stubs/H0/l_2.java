// Stand-in for the obfuscated compiled statement; its short names delegate to sqldb.SqlStatement.
package H0;

import sqldb.SqlStatement;

public interface l_2 extends SqlStatement {
    default void x(long value, int index) {
        bindLong(index, value);
    }

    default void a() {
        execute();
    }
}
