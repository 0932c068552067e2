// Stands in for the measurement app-instance id.
package e3;

public class v1 {
    final String id;

    v1(String id) {
        this.id = id;
    }

    public String e() {
        return id;
    }
}
