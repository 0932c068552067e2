package text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Charsets the agent writes with. */
public final class Encodings {
    public static final Charset utf8 = StandardCharsets.UTF_8;
}
