// Stands in for the wire library's byte string; the same as bytes.ByteSequence.
package r6;

public class h extends bytes.ByteSequence {
    public h(byte[] data) {
        super(data);
    }
}
