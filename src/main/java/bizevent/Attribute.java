package bizevent;

/** An enrichment key and value with its policy, ordered by key so a set holds each key once. */
public final class Attribute implements Comparable<Attribute> {
    public enum Policy {
        OVERRIDABLE, FIXED;

        public boolean allowsOverride() {
            return this == OVERRIDABLE;
        }
    }

    public final String key;
    public final Object value;
    public final Policy policy;

    private Attribute(String key, Object value, Policy policy) {
        this.key = key;
        this.value = value;
        this.policy = policy;
    }

    public static Attribute overridable(String key, Object value) {
        return new Attribute(key, value, Policy.OVERRIDABLE);
    }

    public static Attribute fixed(String key, Object value) {
        return new Attribute(key, value, Policy.FIXED);
    }

    @Override
    public int compareTo(Attribute other) {
        return key.compareTo(other.key);
    }
}
