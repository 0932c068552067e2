package core;

import common.Done;

/** The unit value under another name. */
public final class Unit {
    public static final Done INSTANCE = Done.INSTANCE;
}
