package scheduling;

import coroutines.Launcher;
import scopes.AgentScope;
import suspendlambdas.SuspendBlock;

import java.util.ArrayDeque;

/** Serial queue: posted blocks run on the scope one at a time, in post order, each after the previous ended. */
public class TaskQueue {
    public final AgentScope scope;
    private final ArrayDeque<SuspendBlock> pending = new ArrayDeque<>();
    private boolean busy;

    public TaskQueue(AgentScope scope) {
        this.scope = scope;
    }

    public void post(SuspendBlock task) {
        synchronized (pending) {
            pending.add(task);
            if (busy) {
                return;
            }
            busy = true;
        }
        next();
    }

    private void next() {
        SuspendBlock task;
        synchronized (pending) {
            task = pending.poll();
            busy = task != null;
        }
        if (task != null) {
            Launcher.launch(scope, scope.getContext(), task, this::next);
        }
    }
}
