package attributes;

import util.RuleApplier;

/** Applies its rules in order; rejects as soon as one rejects. */
public final class CombinedRule implements AttributeRule {
    private final KeyRule[] rules;

    public CombinedRule(int kind, KeyRule[] rules) {
        this.rules = rules;
    }

    @Override
    public Attribute apply(Attribute attribute) {
        return RuleApplier.apply(attribute, rules);
    }
}
