// Stands in for a measurement log channel.
package e3;

public class p0_2 {
    public void c(String message) {
        logging.AgentLog.warn("Measurement", message, null);
    }
}
