/**
 * Sequential reader over a byte array: each single read advances pos, multi-byte values are
 * assembled big-endian, and ReadBytes copies as many bytes as remain without moving pos.
 */
public class ByteReader {

    byte [] data;
    int pos;

    public ByteReader()
    {

    }

    public ByteReader(byte [] _data)
    {
        data = _data;
        pos = 0;
    }

    public int ReadByte() {
        return data[pos++] & 0xFF;
    }
    public int ReadInt() {
        return ReadByte() << 24 | ReadByte() << 16 | ReadByte() << 8 | ReadByte();
    }

    public char ReadChar() {
        return (char)(ReadByte() << 8 | ReadByte());
    }

    public int ReadBytes(byte [] b) {
        int n = Math.min(b.length, data.length - pos);
        System.arraycopy(data, pos, b, 0, n);
        return n;
    }

    public void Destroy() {
        data = null;
    }

}
