package attributes;

/** A key/value proposed by an event modifier. */
public final class Attribute {
    public final String key;
    public final Object value;

    public Attribute(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return "Attribute(" + key + "=" + value + ")";
    }
}
