// Stands in for the crash library's crash record: kind, class name, message and trace text.
package Q1;

public class f_2 {
    public final d_2 a;
    public final String b;
    public final String c;
    public final String d;

    public f_2(d_2 kind, String className, String message, String stackTrace) {
        a = kind;
        b = className;
        c = message;
        d = stackTrace;
    }
}
