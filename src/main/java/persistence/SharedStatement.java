/*
 * Hands out a compiled SQL statement, reusing one cached instance while no other caller holds it.
 * Subclasses supply the query text, and release frees the cached statement for the next acquire.
 */
package persistence;

import com.dynatrace.agent.storage.db.OneAgentDatabase;
import java.util.concurrent.atomic.AtomicBoolean;
import sqldb.SqlStatement;

/** One compiled statement reused while free; a caller that finds it taken gets a fresh one. */
public abstract class SharedStatement {
    private final AtomicBoolean lock = new AtomicBoolean(false);
    private final OneAgentDatabase database;
    private volatile SqlStatement statement;

    public SharedStatement(OneAgentDatabase database) {
        this.database = database;
    }

    protected abstract String createQuery();

    public SqlStatement acquire() {
        database.a();
        // When another caller holds the cached statement, a new one is compiled instead of
        // waiting.
        if (!lock.compareAndSet(false, true)) {
            return compile();
        }
        if (statement == null) {
            statement = compile();
        }
        return statement;
    }

    public void release(SqlStatement s) {
        // Releasing a fresh statement leaves the lock alone, so the holder of the cached one keeps
        // it.
        if (s == statement) {
            lock.set(false);
        }
    }

    private SqlStatement compile() {
        return database.f().getWritableDatabase().compileStatement(createQuery());
    }
}
