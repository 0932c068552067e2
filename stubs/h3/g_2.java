// Stands in for the task library's success continuation.
package h3;

public interface g_2 {
    p_2 s(Object result) throws Exception;
}
