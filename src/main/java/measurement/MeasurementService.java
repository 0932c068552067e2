/*
 * Holds a reference to a measurement host, assigned from outside.
 */
package measurement;

public class MeasurementService {
    public MeasurementHost host;
}
