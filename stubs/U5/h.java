// Stands in for the coroutine library's cancellable continuation: resumes the continuation it wraps.
package U5;

import coroutine.context.Continuation;
import java.util.concurrent.CancellationException;
import util.ResultChecks;

public class h {
    public final Continuation a;

    public h(Continuation a) {
        this.a = a;
    }

    public void i(Object result) {
        a.resumeWith(result);
    }

    public void p(Throwable cause) {
        a.resumeWith(ResultChecks.failure(new CancellationException()));
    }
}
