// Stand-in for the outside suspend-frame base: holds its caller's completion and runs the resume loop.
package D5;

import continuations.Completion;
import coroutine.context.CoroutineContext;
import coroutine.context.EmptyCoroutineContext;
import suspension.SuspendState;
import util.ResultChecks;

public abstract class c_2 implements Completion {
    public final Completion completion;

    public c_2(Completion completion) {
        this.completion = completion;
    }

    public abstract Object n(Object result);

    @Override
    public CoroutineContext getContext() {
        return completion == null ? EmptyCoroutineContext.INSTANCE : completion.getContext();
    }

    // Runs this frame's step, then hands its outcome up the chain of frames until one suspends.
    @Override
    public final void resumeWith(Object result) {
        c_2 frame = this;
        while (true) {
            Object out;
            try {
                out = frame.n(result);
            } catch (Throwable t) {
                out = ResultChecks.failure(t);
            }
            if (out == SuspendState.COROUTINE_SUSPENDED) {
                return;
            }
            if (!(frame.completion instanceof c_2)) {
                if (frame.completion != null) {
                    frame.completion.resumeWith(out);
                }
                return;
            }
            frame = (c_2) frame.completion;
            result = out;
        }
    }
}
