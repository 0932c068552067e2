package common;

/** The unit value: a step finished with no result (core.Unit and x5.i_2 hold the same object). */
public final class Done {
    public static final Done INSTANCE = new Done();
}
