/*
 * Gives one shared UTF-8 charset constant, taken from StandardCharsets, for encoding text.
 */
package charsets;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Shared charsets. */
public final class TextCharsets {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
