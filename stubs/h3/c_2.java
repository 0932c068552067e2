// Stands in for the task library's completion listener.
package h3;

public interface c_2 {
    void e(h task);
}
