// Stands in for the crash library's crash-record source.
package Q1;

public interface g_2 {
    f_2 u();
}
