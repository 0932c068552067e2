package util;

/** The capture state of the agent. */
public abstract class AgentState {
}
