// Stands in for the engine loader's background follow-up task; with no engine it has nothing to do.
package A;

public class g_2 implements Runnable {
    public final int a;
    public final Object b;

    public g_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
    }
}
