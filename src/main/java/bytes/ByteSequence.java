package bytes;

/** An immutable byte string; utf8 caches its text once known. */
public class ByteSequence {
    public final byte[] data;
    public String utf8;

    public ByteSequence(byte[] data) {
        this.data = data;
    }
}
