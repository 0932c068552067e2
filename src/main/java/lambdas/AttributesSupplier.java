/*
 * Produces an event's automatic attributes: one source with os.name set to Android and os.version
 * set to the device's Android release.
 */
package lambdas;

import android.os.Build;
import enrichment.AttributeEntry;
import enrichment.AttributeSource;
import functions.Producer;
import java.util.List;
import oneagent.events.EventDispatcher;

/** Supplies an event's automatic attributes (the operating system). */
public final class AttributesSupplier implements Producer {
    public AttributesSupplier(int kind, EventDispatcher target) {
    }

    @Override
    public Object get() {
        // String.valueOf turns a null release into the text null rather than failing, and a new
        // list is built on each call.
        return List.of(new AttributeSource(List.of(new AttributeEntry("os.name", "Android"), new AttributeEntry("os.version", String.valueOf(Build.VERSION.RELEASE)))));
    }
}
