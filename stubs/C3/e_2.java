// Stands in for the crash reporter's holder of its background executor.
package C3;

public class e_2 {
    public Object R;
}
