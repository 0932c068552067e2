/*
 * Checks how coroutine contexts combine elements with plus, look them up by key, remove them with
 * minusKey, fold them in order and print them. The tests use two plain elements under distinct
 * keys and one interceptor element. They expect that adding the empty context returns the same
 * element and that a key already present is replaced. They also expect the interceptor to stay
 * last whatever the order of plus, and null arguments to raise NullPointerException with the
 * parameter name in the message.
 */
package coroutine.context;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric: also the build's smoke test of the Android host.
@RunWith(RobolectricTestRunner.class)
public class ContextTest {
    /**
     * Each anonymous subclass is its own key object, so KA and KB never match each other, and a
     * fresh new Key() inside a test is one that no element carries.
     */
    static final Key KA = new Key() {}, KB = new Key() {};

    static class E extends AbstractContextElement {
        final String name;

        E(Key key, String name) {
            super(key);
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    static class I extends E implements ContinuationInterceptor {
        I() {
            super(ContinuationInterceptorKey.INSTANCE, "I");
        }
    }

    final E a = new E(KA, "A"), b = new E(KB, "B");

    @Test
    public void combine() {
        assertSame(a, a.plus(EmptyCoroutineContext.INSTANCE));
        CoroutineContext ab = a.plus(b);
        assertTrue(ab instanceof CombinedContext);
        assertSame(a, ab.get(KA));
        assertSame(b, ab.get(KB));
        assertNull(ab.get(new Key() {}));
        // Removing one of two keys must give back the remaining element itself, not a combined
        // context holding one element.
        assertSame(a, ab.minusKey(KB));
        assertSame(b, ab.minusKey(KA));
        assertSame(ab, ab.minusKey(new Key() {}));
        assertSame(EmptyCoroutineContext.INSTANCE, ab.minusKey(KA).minusKey(KB));
        assertEquals("A;B;", ab.fold("", (acc, e) -> acc + e.toString() + ";"));
    }

    @Test
    public void names() {
        assertEquals("[A, B]", a.plus(b).toString());
    }

    @Test
    public void sameKeyReplaces() {
        E a2 = new E(KA, "A2");
        CoroutineContext c = a.plus(b).plus(a2);
        assertSame(a2, c.get(KA));
        // A2 replaces A and is printed after B, so the old entry is dropped and the new one goes
        // to the end.
        assertEquals("[B, A2]", c.toString());
    }

    @Test
    public void interceptorStaysLast() {
        I i = new I();
        assertEquals("[A, I]", i.plus(a).toString());
        CoroutineContext c = a.plus(i).plus(b);
        assertEquals("[A, B, I]", c.toString());
        assertSame(i, c.get(ContinuationInterceptorKey.INSTANCE));
    }

    @Test
    public void nullNamesParameter() {
        assertTrue(assertThrows(NullPointerException.class, () -> a.plus(null)).getMessage().contains("context"));
        assertTrue(assertThrows(NullPointerException.class, () -> a.plus(b).get(null)).getMessage().contains("key"));
        assertTrue(assertThrows(NullPointerException.class, () -> a.minusKey(null)).getMessage().contains("key"));
    }
}
