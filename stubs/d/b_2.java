// Stands in for the activity library's result callback.
package d;

public interface b_2 {
    void m(Object result);
}
