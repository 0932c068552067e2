package holders;

import java.util.regex.Pattern;

/** A value chosen by kind; kind 15 is the Pattern of the "dt." keys a caller may send. */
public final class Holder {
    public final Object value;

    public Holder(int kind) {
        // Allowed: only the dt.rum. keys trackBizEvent writes itself (so they reach its overwrite step); other dt. keys are dropped.
        value = Pattern.compile("dt\\.rum\\.(application\\.id|instance\\.id|sid|schema_version|custom_attributes_size)");
    }
}
