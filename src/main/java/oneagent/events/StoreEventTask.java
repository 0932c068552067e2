/*
 * A suspendable step that inserts one event record through the dispatcher's event repository and
 * finishes with the unit value. invoke creates a fresh copy for the completion and starts it, and
 * the label field lets invokeSuspend be called again after a suspended insert.
 */
package oneagent.events;

import app.events.EventRecord;
import common.Done;
import continuations.Completion;
import suspendlambdas.SuspendBlock;
import suspension.SuspendState;
import util.ResultChecks;

/** Stores one event record through the dispatcher's EventRepository. */
public final class StoreEventTask extends SuspendBlock {
    public final EventDispatcher dispatcher;
    public final EventRecord record;
    public int label;

    public StoreEventTask(EventDispatcher dispatcher, EventRecord record, Completion completion) {
        super(2, completion);
        this.dispatcher = dispatcher;
        this.record = record;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StoreEventTask) create((Completion) completion, scope)).invokeSuspend(Done.INSTANCE);
    }

    @Override
    public final Completion create(Completion completion, Object scope) {
        return new StoreEventTask(dispatcher, record, completion);
    }

    /** Label 0 starts the insert; label 1 is the resume after a suspended insert. */
    @Override
    public final Object invokeSuspend(Object result) {
        ResultChecks.checkResult(result);
        if (label == 0) {
            // The label is set before the insert so that, when this task is resumed later, it
            // skips to returning Done instead of inserting the record twice.
            label = 1;
            Object out = dispatcher.eventRepository.insertEvent(record, this);
            // On suspension the marker goes back to the caller; otherwise the insert has finished
            // and the step completes right away.
            if (out == SuspendState.COROUTINE_SUSPENDED) {
                return out;
            }
        }
        return Done.INSTANCE;
    }
}
