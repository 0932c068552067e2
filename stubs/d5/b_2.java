// Stands in for the engine loader's result: the files path a and the code-cache path b.
package d5;

public class b_2 {
    public final String a, b;

    public b_2(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
