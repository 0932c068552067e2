// Stands in for the wire library's field encodings; a() is the 3-bit wire type.
package M4;

public enum f_2 {
    VARINT(0), FIXED64(1), LENGTH_DELIMITED(2), FIXED32(5);

    final int wireType;

    f_2(int wireType) {
        this.wireType = wireType;
    }

    public int a() {
        return wireType;
    }
}
