// Stands in for the crash reporter's settings reader.
package C3;

public class t_2 {
    // The task that finishes when the controller's settings arrive.
    public static Object a(t_2 reader, E3.C_2 controller) {
        return controller.i.get();
    }
}
