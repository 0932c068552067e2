// Stands in for the task library's completion source: d(result) finishes the task it is.
package h3;

public class i_2 extends p_2 {
    public void d(Object result) {
        c(result, null);
    }
}
