// Stand-in for the agent's time source: epoch millis from agent.Clock.
package L1;

public class H_2 {
    public static final H_2 c = new H_2();

    public long a() {
        return (android.os.SystemClock.elapsedRealtimeNanos() + agent.Clock.shared.source.offsetNanos) / 1_000_000L;
    }
}
