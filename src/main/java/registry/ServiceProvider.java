package registry;

/** The source a ServiceRegistry resolves services from. */
public interface ServiceProvider {
}
