package coroutines;

import common.Done;
import continuations.Completion;
import coroutine.context.CoroutineContext;
import logging.AgentLog;
import suspendlambdas.SuspendBlock;
import util.ResultChecks;

/** The launch builder: starts a block on its scope's executor and returns at once. */
public final class Launcher {
    // Bit 1 of defaultsMask: the context defaults to the scope's; start always means "at once".
    public static Object launch(Scope scope, CoroutineContext context, Object start, SuspendBlock block, int defaultsMask) {
        return launch(scope, (defaultsMask & 1) != 0 ? scope.getContext() : scope.getContext().plus(context), block, null);
    }

    /** Runs block; its root completion logs and swallows a failure, then runs after (if any). */
    public static Completion launch(Scope scope, CoroutineContext context, SuspendBlock block, Runnable after) {
        Completion root = new Completion() {
            @Override
            public CoroutineContext getContext() {
                return context;
            }

            @Override
            public void resumeWith(Object result) {
                if (result instanceof ResultChecks.Failure) {
                    AgentLog.warn("dtxLauncher", "coroutine failed", ((ResultChecks.Failure) result).exception);
                }
                if (after != null) {
                    after.run();
                }
            }
        };
        Completion started = block.create(root, scope);
        scope.execute(() -> started.resumeWith(Done.INSTANCE));
        return started;
    }
}
