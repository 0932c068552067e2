package agent;

import config.Configuration;

/** The running agent's environment: set when the agent starts. */
public class AgentEnv {
    public static volatile AgentEnv current;
    public static String packageName;
    public final Configuration configuration;

    public AgentEnv(Configuration configuration) {
        this.configuration = configuration;
    }
}
