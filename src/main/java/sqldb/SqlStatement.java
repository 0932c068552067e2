package sqldb;

/** A compiled SQL statement with bind parameters numbered from 1. */
public interface SqlStatement {
    void execute();

    void bindLong(int index, long value);

    void bindString(int index, String value);

    long executeInsert();
}
