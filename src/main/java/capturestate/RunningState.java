package capturestate;

import util.AgentState;

/** The agent is running; stopped means capture has been stopped. */
public class RunningState extends AgentState {
    public volatile boolean stopped;
}
