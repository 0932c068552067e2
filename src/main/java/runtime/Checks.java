package runtime;

import checks.NullChecks;

/** The same checks as checks.NullChecks. */
public final class Checks extends NullChecks {
}
