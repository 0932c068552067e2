package arrays;

/** A shared empty byte array. */
public final class ByteArrays {
    public static final byte[] EMPTY = new byte[0];
}
