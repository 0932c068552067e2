// Stands in for the engine loader's application info: e is the native-library directory.
package d5;

public class a_2 {
    public final Object e;

    public a_2(Object e) {
        this.e = e;
    }
}
