package work;

/** A unit of background work. */
public interface WorkRunnable extends Runnable {
}
