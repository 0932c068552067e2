/*
 * Checks a JSON event's timing fields inside a suspend block and hands valid events to the event
 * dispatcher's task queue. invoke builds a fresh instance through create, bound to the given
 * completion, and runs invokeSuspend on it at once. invokeSuspend reads start_time and duration.
 * Only when both are Long or Integer does it post a DispatchJsonTask with the event, start time
 * and source to the scheduler of the EventDispatcher held by the DispatchState. Otherwise it logs
 * which field is invalid and stops.
 */
package oneagent.events;

import checks.NullChecks;

import common.Done;

import continuations.Completion;

import coroutines.Scope;

import functions.Operation;

import logging.AgentLog;

import session.EventSource;

import suspendlambdas.SuspendBlock;

import util.ResultChecks;

import org.json.JSONObject;

public final class DispatchEventContinuation extends SuspendBlock implements Operation {

    public final DispatchState dispatcher;
    public final JSONObject jsonObject;
    public final EventSource eventSource;

    public DispatchEventContinuation(DispatchState dispatcher, JSONObject jsonObject, EventSource eventSource, Completion completion) {
        super(2, completion);
        this.dispatcher = dispatcher;
        this.jsonObject = jsonObject;
        this.eventSource = eventSource;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        Scope scope = (Scope) value;
        ((DispatchEventContinuation) create((Completion) completion, scope)).invokeSuspend(Done.INSTANCE);
        return Done.INSTANCE;
    }

    @Override
    public final Completion create(Completion completion, Object value) {
        return new DispatchEventContinuation(this.dispatcher, this.jsonObject, this.eventSource, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultChecks.checkResult(result);
        EventDispatcher eventDispatcher = this.dispatcher.eventDispatcher;
        JSONObject jsonObject = this.jsonObject;
        NullChecks.checkParameter("jsonObject", jsonObject);
        EventSource source = this.eventSource;
        Object startTime = jsonObject.opt("start_time");
        Object duration = jsonObject.opt("duration");
        // An absent key makes opt return null, and a Double or String fails instanceof, so either
        // ends in a debug log. Only the type is checked, so zero or negative numbers pass.
        if ((startTime instanceof Long) || (startTime instanceof Integer)) {
            if ((duration instanceof Long) || (duration instanceof Integer)) {
                DispatchJsonTask task = new DispatchJsonTask(eventDispatcher, jsonObject, startTime, source, null);
                eventDispatcher.scheduler.post(task);
            } else {
                AgentLog.debug("dtxDispatchingEvents", "The given JSON event must have a valid duration! json: " + jsonObject);
            }
        } else {
            AgentLog.debug("dtxDispatchingEvents", "The given JSON event must have a valid start_time! json: " + jsonObject);
        }
        return Done.INSTANCE;
    }
}
