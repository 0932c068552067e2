package bizevent;

import holders.Holder;

/** Holds the rule (a Pattern in rules.value) for the reserved "dt." keys a caller may send. */
public final class AttributeFilter {
    public static final String TAG = "AttributeFilter";
    public final Holder rules;

    public AttributeFilter(Holder rules) {
        this.rules = rules;
    }
}
