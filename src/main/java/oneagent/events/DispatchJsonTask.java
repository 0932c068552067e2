package oneagent.events;

import continuations.Completion;
import org.json.JSONObject;
import session.EventSource;

/** The ReportEventTask of a ready JSON event, stamped with its own start_time (a Long or Integer). */
public final class DispatchJsonTask extends ReportEventTask {
    public DispatchJsonTask(EventDispatcher dispatcher, JSONObject json, Object startTime, EventSource eventSource, Completion completion) {
        super(dispatcher, json, ((Number) startTime).longValue(), eventSource, null, completion, 0);
    }
}
