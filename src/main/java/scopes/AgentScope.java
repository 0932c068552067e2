/*
 * Routes a scope's tasks to an executor and gives every coroutine started on it an empty context.
 * The default executor has one thread, so tasks run one at a time in submission order.
 */
package scopes;

import coroutine.context.CoroutineContext;
import coroutine.context.EmptyCoroutineContext;
import coroutines.Scope;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The agent's scope: one background thread by default, or the executor given. */
public class AgentScope implements Scope {
    public final Executor executor;

    public AgentScope() {
        this(Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "agent-scope");
            // A daemon thread never keeps the JVM from exiting, even while it waits for tasks.
            thread.setDaemon(true);
            return thread;
        }));
    }

    public AgentScope(Executor executor) {
        this.executor = executor;
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
