package nullness;

/** The same checks as checks.NullChecks. */
public class NullChecks extends checks.NullChecks {
}
