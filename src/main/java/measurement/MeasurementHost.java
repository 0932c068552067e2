package measurement;

public class MeasurementHost {
    public Worker worker;

    // The host is ready once it has a worker.
    public void ensureReady() {
        if (worker == null) {
            throw new IllegalStateException("Measurement host not ready");
        }
    }
}
