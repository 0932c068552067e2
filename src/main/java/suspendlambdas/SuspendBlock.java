package suspendlambdas;

import continuations.Completion;
import functions.Operation;

/** A suspend lambda: a frame that create makes anew for a completion; n is invokeSuspend. */
public abstract class SuspendBlock extends D5.c_2 implements Operation {
    public SuspendBlock(int arity, Completion completion) {
        super(completion);
    }

    public abstract Completion create(Completion completion, Object value);

    public abstract Object invokeSuspend(Object result);

    @Override
    public final Object n(Object result) {
        return invokeSuspend(result);
    }
}
