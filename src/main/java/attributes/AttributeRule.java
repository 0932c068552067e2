package attributes;

/** Checks an attribute: returns it (possibly changed) or null to reject it. */
public interface AttributeRule {
    Attribute apply(Attribute attribute);
}
