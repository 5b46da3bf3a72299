/*
 * Builds small font maps in memory and records every fillRect BitmapFont makes for one character
 * as a string. Each map holds a row count, a char count of two, the chars 'A' and 'B', then each
 * char's rows as 16-bit or 32-bit values; set bits come out as one rect per run, lowest bit
 * leftmost.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Graphics;
import org.junit.Test;

public class BitmapFontTest {
    /** Records each fillRect as "x,y,w,h;". */
    static class Recorder extends Graphics {
        final StringBuffer rects = new StringBuffer();

        public void fillRect(int x, int y, int w, int h) {
            rects.append(x + "," + y + "," + w + "," + h + ";");
        }
    }

    /** A map of chars 'A' and 'B' with the given rows, the last row cut off when short. */
    private static String draw(int nRows, int[] rows, boolean wide, boolean shortRows, char ch) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(nRows);
        out.writeInt(2);
        out.writeChar('A');
        out.writeChar('B');
        for (int i = 0; i < (shortRows ? rows.length - 1 : rows.length); i++)
            if (wide) out.writeInt(rows[i]); else out.writeShort(rows[i]);
        BitmapFont font = new BitmapFont();
        font.LoadFontMap(bytes.toByteArray());
        Recorder g = new Recorder();
        font.drawChar(g, ch, 10, 20, 0, 0);
        return g.rects.toString();
    }

    @Test
    public void job5NarrowRowsDrawRunsLeastSignificantBitLeftmost() throws Exception {
        // 'B' row 0x000D has bits 0, 2 and 3 set, giving a 1-wide run at x 10 and a 2-wide run at
        // x 12; 0xC000 sets bits 14 and 15, a run at x 24 on row y 21.
        int[] rows = {0x0001, 0x0000, 0x000D, 0xC000};
        assertEquals("10,20,1,1;", draw(2, rows, false, false, 'A'));
        assertEquals("10,20,1,1;12,20,2,1;24,21,2,1;", draw(2, rows, false, false, 'B'));
    }

    @Test
    public void wideRowsAboveSixteenRowsUseThirtyTwoColumns() throws Exception {
        int[] rows = new int[34];
        // Index 17 is the first row of 'B'; bits 0-1 and 30-31 give 2-wide runs at x 10 and x 40.
        rows[17] = 0xC0000003;
        assertEquals("10,20,2,1;40,20,2,1;", draw(17, rows, true, false, 'B'));
    }

    @Test
    public void missingCharOrShortMapDrawsNothing() throws Exception {
        int[] rows = {0x0001, 0x0001, 0x0001, 0x0001};
        assertEquals("", draw(2, rows, false, false, 'C'));
        assertEquals("", draw(2, rows, false, true, 'A'));
    }
}
