// Stands in for the runtime's failure wrapper factory.
package Z2;

public class P7 {
    public static Object a(Throwable t) {
        return util.ResultChecks.failure(t);
    }
}
