/*
 * Wraps a list of attribute entries, taken from a given list, from a statistics object's entries,
 * or built from an application id.
 */
package enrichment;

import java.util.List;
import stats.StatisticsAttributes;

/** A group of attribute entries handed to an AttributeCollector. */
public class AttributeSource {
    public final List<AttributeEntry> entries;

    public AttributeSource(List<AttributeEntry> entries) {
        this.entries = entries;
    }

    public AttributeSource(StatisticsAttributes statistics) {
        this(statistics.entries);
    }

    public AttributeSource(String applicationId) {
        // Builds a single entry under dt.rum.application.id.
        this(List.of(new AttributeEntry("dt.rum.application.id", applicationId)));
    }
}
