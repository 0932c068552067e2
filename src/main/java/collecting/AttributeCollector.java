/*
 * Merges the attribute entries of several sources into one map sorted by key.
 */
package collecting;

import builders.BuildingList;
import enrichment.AttributeEntry;
import enrichment.AttributeSource;
import java.util.TreeMap;

/** Collects the entries of its sources by key; a later source wins. */
public class AttributeCollector {
    private final BuildingList sources;

    public AttributeCollector(BuildingList sources) {
        this.sources = sources;
    }

    /**
     * Sources are walked in list order and put replaces, so a key seen in a later source overrides
     * an earlier one; each source must be an AttributeSource or the cast fails.
     */
    public TreeMap collect() {
        TreeMap<String, AttributeEntry> map = new TreeMap<>();
        for (Object source : sources) {
            for (AttributeEntry entry : ((AttributeSource) source).entries) {
                map.put(entry.key, entry);
            }
        }
        return map;
    }
}
