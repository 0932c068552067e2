// Stands in for the services library's API client: t() gives its connected service proxy.
package L2;

public class e_2 {
    final Object a;

    public e_2(Object service) {
        a = service;
    }

    public Object t() {
        return a;
    }
}
