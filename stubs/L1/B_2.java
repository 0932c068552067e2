// Stand-in for the agent's debug switch and started flag (the flag is agent.AgentState's own).
package L1;

import java.util.concurrent.atomic.AtomicBoolean;

public class B_2 {
    public static volatile boolean a;
    public static final AtomicBoolean b = agent.AgentState.started;
}
