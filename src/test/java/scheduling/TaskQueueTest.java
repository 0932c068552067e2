/*
 * Drives TaskQueue with test suspend blocks that log their names. A block posted while another one
 * runs starts only after it, and a block that throws does not stop the blocks after it. A block
 * that suspends holds back the queue until its continuation is resumed; steps named park… suspend
 * on their first run and store themselves in parked so the test can resume them.
 */
package scheduling;

import static org.junit.Assert.assertEquals;

import common.Done;
import continuations.Completion;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import scopes.AgentScope;
import suspendlambdas.SuspendBlock;
import suspension.SuspendState;

@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {
    final List<String> log = new ArrayList<>();
    final TaskQueue queue = new TaskQueue(new AgentScope(Runnable::run));
    Completion parked;

    class Step extends SuspendBlock {
        final String name;
        final Runnable body;
        /**
         * Counts calls to invokeSuspend: a park step suspends when it is 0 and runs its body on
         * the next call.
         */
        int label;

        Step(String name, Runnable body, Completion completion) {
            super(2, completion);
            this.name = name;
            this.body = body;
        }

        @Override
        public Completion create(Completion completion, Object value) {
            return new Step(name, body, completion);
        }

        @Override
        public Object invokeSuspend(Object result) {
            if (label++ == 0 && name.startsWith("park")) {
                parked = this;
                return SuspendState.COROUTINE_SUSPENDED;
            }
            log.add(name);
            body.run();
            return Done.INSTANCE;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            return null;
        }
    }

    @Test
    public void postedWhileRunningRunsAfterAndFailureDoesNotStopQueue() {
        queue.post(new Step("A", () -> {
            queue.post(new Step("B", () -> { throw new IllegalStateException(); }, null));
            queue.post(new Step("C", () -> log.add("C ran"), null));
            log.add("A done");
        }, null));
        // B's exception never reaches the test, and C still runs; B and C run in the order they
        // were posted, after A has finished.
        assertEquals(List.of("A", "A done", "B", "C", "C ran"), log);
    }

    @Test
    public void suspendedBlockHoldsQueueUntilResumed() {
        queue.post(new Step("park", () -> {}, null));
        queue.post(new Step("next", () -> {}, null));
        // While park is suspended, next has not started.
        assertEquals(List.of(), log);
        parked.resumeWith(Done.INSTANCE);
        assertEquals(List.of("park", "next"), log);
    }
}
