// Stands in for a services-library client.
package P2;

public class h extends L2.e_2 {
    public h(e_2 service) {
        super(service);
    }
}
