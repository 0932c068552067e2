/*
 * Throws IllegalStateException while a worker's initialized flag is still false.
 */
package measurement;

public final class ComponentChecks {
    public static void checkInitialized(Worker worker) {
        if (!worker.initialized) {
            throw new IllegalStateException("Component not initialized");
        }
    }
}
