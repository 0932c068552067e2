/*
 * Holds an untyped data object for a measurement, assigned from outside.
 */
package measurement;

public class MeasurementSource {
    public Object data;
}
