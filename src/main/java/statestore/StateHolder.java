package statestore;

import util.AgentState;

/** Holds the agent's current capture state. */
public class StateHolder {
    public volatile AgentState value;
}
