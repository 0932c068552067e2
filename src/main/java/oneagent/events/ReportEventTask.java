/*
 * A suspendable step that hands a JSON event, its timestamp and context arguments to
 * EventDispatcher.processWithSuppliedAttributes with an empty list of API attributes. invoke makes
 * a fresh copy bound to the given completion through create and runs it at once; the copy keeps
 * the dispatcher, event, timestamp and context arguments but no event source.
 */
package oneagent.events;

import common.Done;
import continuations.Completion;
import listutils.EmptyItems;
import org.json.JSONObject;
import session.EventSource;
import suspendlambdas.SuspendBlock;
import util.ResultChecks;

/** Queued step of reportEvent: enriches the event with the supplied attributes and hands it on to processEvent. */
public class ReportEventTask extends SuspendBlock {
    public final EventDispatcher dispatcher;
    public final JSONObject eventData;
    public final long timeStamp;
    public final Object[] contextArgs;

    public ReportEventTask(EventDispatcher dispatcher, JSONObject eventData, long timeStamp, EventSource eventSource, Object[] contextArgs, Completion completion, int kind) {
        super(2, completion);
        this.dispatcher = dispatcher;
        this.eventData = eventData;
        this.timeStamp = timeStamp;
        this.contextArgs = contextArgs;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Starts the fresh copy by passing the unit value as its first result.
        return ((ReportEventTask) create((Completion) completion, scope)).invokeSuspend(Done.INSTANCE);
    }

    @Override
    public final Completion create(Completion completion, Object scope) {
        return new ReportEventTask(dispatcher, eventData, timeStamp, null, contextArgs, completion, 0);
    }

    /** The event source carries no protected attributes, so apiAttributes is empty. */
    @Override
    public final Object invokeSuspend(Object result) {
        ResultChecks.checkResult(result);
        // Whatever processWithSuppliedAttributes returns is passed straight back as this step's
        // result.
        return EventDispatcher.processWithSuppliedAttributes(dispatcher, eventData, timeStamp, EmptyItems.INSTANCE, contextArgs);
    }
}
