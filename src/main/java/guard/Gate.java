package guard;

/** Lets events through while the data-collection level in force (0 off, 1 performance, 2 user behavior) is on and at least flags. */
public final class Gate {
    public static volatile int level = 2;

    public static boolean allows(int flags) {
        return level > 0 && level >= flags;
    }
}
