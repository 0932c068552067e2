package events;

import java.util.Map;

/** A business event as the caller gives it: gate flags, type and attributes. */
public final class BizEvent {
    public final int flags;
    public final String type;
    public final Map<String, ?> attributes;

    public BizEvent(int flags, String type, Map<String, ?> attributes) {
        this.flags = flags;
        this.type = type;
        this.attributes = attributes;
    }
}
