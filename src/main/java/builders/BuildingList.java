package builders;

import java.util.ArrayList;

/** A mutable list that ListBuilders fills. */
public class BuildingList extends ArrayList {
}
