package enrichment;

import java.util.List;
import org.json.JSONObject;

/** An enriched event and the attributes it overrode. */
public final class EnrichedEvent {
    public final List overriddenAttributes;
    public final JSONObject event;

    public EnrichedEvent(List overriddenAttributes, JSONObject event) {
        this.overriddenAttributes = overriddenAttributes;
        this.event = event;
    }
}
