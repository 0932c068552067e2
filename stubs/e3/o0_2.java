// Stands in for the measurement service; f is its host (the host field of the own MeasurementService).
package e3;

public class o0_2 extends measurement.MeasurementService {
    public final w1 f;

    public o0_2(w1 f) {
        this.f = f;
        host = f;
    }
}
