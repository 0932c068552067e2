package attributes;

/** A rule on an attribute's key or value. */
public interface KeyRule extends AttributeRule {
}
