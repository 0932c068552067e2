package util;

import attributes.Attribute;
import attributes.AttributeRule;

public final class RuleApplier {
    /** Passes the attribute through the rules in order; null on the first rejection. */
    public static Attribute apply(Attribute attribute, AttributeRule[] rules) {
        for (AttributeRule rule : rules) {
            if (attribute == null) {
                return null;
            }
            attribute = rule.apply(attribute);
        }
        return attribute;
    }
}
