package stats;

import enrichment.AttributeEntry;
import java.util.ArrayList;
import java.util.List;

/** Attribute entries derived from the event statistics. */
public class StatisticsAttributes {
    public final List<AttributeEntry> entries = new ArrayList<>();
}
