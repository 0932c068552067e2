/*
 * Creates a BuildingList and gives back the same instance as the finished list.
 */
package util;

import builders.BuildingList;

public final class ListBuilders {
    public static BuildingList create() {
        return new BuildingList();
    }

    /** Finishes the list. */
    public static BuildingList build(BuildingList list) {
        return list;
    }
}
