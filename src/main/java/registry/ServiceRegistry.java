package registry;

import core.Scheduler;
import core.Store;

/** A registry over a provider, a store and a scheduler. */
public final class ServiceRegistry {
    public final ServiceProvider provider;
    public final Store store;
    public final Scheduler scheduler;

    public ServiceRegistry(ServiceProvider provider, Store store, Scheduler scheduler) {
        this.provider = provider;
        this.store = store;
        this.scheduler = scheduler;
    }
}
