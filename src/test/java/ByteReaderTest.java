/*
 * Walks one eight-byte buffer through ByteReader: 0xFF reads as 255, bytes 00 00 01 02 as 258 and
 * 00 41 as 'A', ReadBytes copies the one byte left and returns that count without advancing pos,
 * and reading past the end throws.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ByteReaderTest {
    @Test
    public void job6ReadsBigEndianAndCopiesWithoutMoving() {
        ByteReader reader = new ByteReader(new byte[] {(byte) 0xFF, 0, 0, 1, 2, 0, 0x41, 7});
        assertEquals(255, reader.ReadByte());
        reader.pos = 1;
        assertEquals(258, reader.ReadInt());
        assertEquals('A', reader.ReadChar());
        byte[] block = new byte[4];
        assertEquals(1, reader.ReadBytes(block));
        assertEquals(7, block[0]);
        assertEquals(7, reader.ReadByte());
        try {
            reader.ReadByte();
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }
}
