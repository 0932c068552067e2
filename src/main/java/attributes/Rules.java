package attributes;

import java.util.Set;

/** Enrichment and modification rules. Limits: keys up to 100 characters, String values cut to 1000. */
public final class Rules {
    /** Automatic keys reported in dt.support.api.overridden_fields when an event overrides them. */
    public static final Set<String> overridableKeys = Set.of("os.name", "os.version");
    public static final KeyRule sessionPropertiesRule = a -> a.key.startsWith("session_properties.") ? a : null;
    public static final KeyRule eventPropertiesRule = a -> a.key.startsWith("event_properties.") ? a : null;
    /** A modifier may overwrite only property keys, never reserved "dt." ones. */
    public static final KeyRule modificationRule = a -> a.key.startsWith("dt.") ? null : a;
    public static final KeyRule newKeyRule = a -> a.key.length() <= 100 && !a.key.startsWith("dt.") ? a : null;
    public static final KeyRule newValueRule = a -> a.value != null ? a : null;
    public static final KeyRule valueTypeRule = a -> a.value instanceof String || a.value instanceof Number || a.value instanceof Boolean ? a : null;
    public static final KeyRule valueSizeRule = a -> a.value instanceof String && ((String) a.value).length() > 1000 ? new Attribute(a.key, ((String) a.value).substring(0, 1000)) : a;
}
