/*
 * An immutable key-value pair for one attribute; toString prints it as key=value, for example
 * os.name=Android.
 */
package enrichment;

/** One enrichment attribute. */
public final class AttributeEntry {
    public final String key;
    public final Object value;

    public AttributeEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
