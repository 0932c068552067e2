// Stand-in for the agent's start entry: builds the agent env and first visit and starts agent.AgentState.
package L1;

import agent.AgentState;
import agent.Debug;

import android.app.Activity;
import android.app.Application;

public class x {
    public static String a = "Agent";

    public static boolean a() {
        return AgentState.isActive();
    }

    public static void d(Application application, Activity activity, O1.b_2 config) {
        if (config == null) {
            a2.a_2.n(a, "no valid configuration, the agent is not started");
            return;
        }
        if (AgentState.isActive()) {
            return;
        }
        B_2.a = Debug.enabled = config.k;
        b_2 agent = new b_2(application, config);
        m_2.k(true, O1.h.b, H_2.c.a());
        b_2.l = agent;
        AgentState.start(application, agent);
    }
}
