package lookup;

import java.util.function.Supplier;

/** Turns a provider's value into what it hands out: a Supplier is asked, anything else is returned as is. */
public class Resolver {
    public static final Resolver DEFAULT = new Resolver();

    public Object resolve(Object value) {
        return value instanceof Supplier ? ((Supplier) value).get() : value;
    }
}
