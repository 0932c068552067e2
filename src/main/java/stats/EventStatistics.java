/*
 * Plain mutable counters and a crash flag for dispatched events; the class itself does no locking.
 */
package stats;

/** Counters of dispatched events. */
public class EventStatistics {
    public StatisticsAttributes attributes;
    public boolean hasCrash;
    public int exceptionCount;
    public int errorCount;
    public int clientErrorCount;
    public int serverErrorCount;
    public int invalidStatusCount;
    public int failedRequestCount;
}
