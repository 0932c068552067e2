/*
 * Bundles the agent scope and event dispatcher with mutable throttled and pendingEvent fields,
 * which start as false and null, and fixes an instrumented flag at construction.
 */
package oneagent.events;

import lifecycle.AppLifecycle;

import scopes.AgentScope;

import org.json.JSONObject;

public final class DispatchState {

    public final AgentScope scope;
    public final EventDispatcher eventDispatcher;
    public final boolean instrumented;
    public boolean throttled;
    public JSONObject pendingEvent;

    public DispatchState(OneAgentConfiguration configuration, AgentScope scope, EventDispatcher eventDispatcher, AppLifecycle lifecycle) {
        this.scope = scope;
        this.eventDispatcher = eventDispatcher;
        boolean instrumented = true;
        // Only REACT_NATIVE and FLUTTER keep instrumented true; every other flavor falls to
        // default and sets it false.
        switch (configuration.instrumentationFlavor) {
            case REACT_NATIVE:
            case FLUTTER:
                break;
            default:
                instrumented = false;
                break;
        }
        this.instrumented = instrumented;
    }
}
