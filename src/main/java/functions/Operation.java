package functions;

/** A two-argument function (a fold step, a suspend block's invoke). */
public interface Operation {
    Object invoke(Object p1, Object p2);
}
