// Stands in for the futures library's helper: c(value) gives a future already completed with value.
package D;

public class h {
    public static o3.b_2 c(Object value) {
        o3.b_2 future = new o3.b_2();
        future.complete(value);
        return future;
    }
}
