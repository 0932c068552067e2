// Stands in for the crash reporter's holder of its report storage.
package C3;

public class o_2 {
    public Object b;
}
