/*
 * Parses a packed bitmap font and draws its glyphs with the MIDP Graphics API. LoadFontMap must
 * run first: it reads a header of row count and character count, then the character list, then
 * big-endian row bitmaps into a short or int array that drawChar indexes. drawChar finds the glyph
 * by linear search and paints each row as one-pixel-high horizontal runs in the current colour of
 * the Graphics.
 */
import javax.microedition.lcdui.Graphics;

final class BitmapFont {
    private short[] rows16;

    private int[] rows32;

    /**
     * Number of rows in character
     */
    private int nRowsInChar;

    /**
     * Rows are stored as 16 bit values when true, else as 32 bit values.
     */
    private boolean narrowChar;

    /**
     * Whether all char bitmaps were loaded
     */
    private boolean allCharsLoaded;

    private char[] chars;

    /**
     * Max char width
     */
    private int charWidth;

    private boolean isCreated = false;

    /**
     * Expected layout, all big-endian: row count, char count, that many 16-bit chars, then nChars
     * times nRowsInChar rows of 2 or 4 bytes each; for 12 rows and 3 chars the bitmap block is
     * 3*12*2 = 72 bytes.
     */
    public final void LoadFontMap(byte[] fontMap)
    {
        ByteReader reader = new ByteReader(fontMap);

        nRowsInChar = reader.ReadInt();

        final int nChars = reader.ReadInt();

        //Read all chars
        chars = new char[nChars];

        for(int i = 0; i < nChars; ++i)
            chars[i] = reader.ReadChar();

        // Row width follows the row count: fonts of up to 16 rows store 16-bit rows and scan 16
        // columns, taller fonts store 32-bit rows and scan 32.
        narrowChar = nRowsInChar <= 16;
        charWidth = narrowChar ? 16 : 32;

        byte[] data;

        //Buffer that contains all chars bitmaps, rows as 16 or 32 bit
        data = new byte[nChars * nRowsInChar * (narrowChar ? 2 : 4)];

        //Load all data once
        allCharsLoaded = reader.ReadBytes(data) == data.length;

        reader.Destroy();

        if(narrowChar)
        {
            //Create short buffer
            short[] rows = new short[data.length >> 1];

            for(int i = 0; i < data.length - 1; i+=2)
            {
                int index = i >> 1;
                // Each pair of bytes becomes one row, high byte first.
                rows[index] =(short) ((((data[ i ]) & 0xFF) << 8)
                                  |   (((data[i + 1]) & 0xFF)));
            }

            rows16 = rows;
        }
        else
        {
            int[] rows = new int[data.length >> 2];

            for(int i = 0; i < data.length - 1; i+=4)
            {
                int index = i >> 2;
                rows[index] =    ((((data[  i  ]) & 0xFF) << 24)
                                | (((data[i + 1]) & 0xFF) << 16)
                                | (((data[i + 2]) & 0xFF) << 8)
                                 | ((data[i + 3]) & 0xFF));
            }

            rows32 = rows;
        }
    }

    /**
     * Glyph i owns rows i*nRowsInChar up to the next glyph; for index 2 with 12 rows it scans rows
     * 24 to 35, drawing one pixel line per row from y downward.
     */
    public final void drawChar(Graphics g, char ch, int x, int y, int transformX, int transformY) {

        if(!allCharsLoaded)
            return;

        //Try find char
        int index = -1;

        for (int i = 0; i < chars.length; i++) {
            if(chars[i] == ch) {
                index = i;
                break;
            }
        }

        int start = index;

        if(index > 0)
            start *= nRowsInChar;

        // A character missing from the map leaves start at -1, so nothing is drawn.
        if(start < 0)
            return;

        try {

            int finish = start + nRowsInChar;

            int dy = y;

            for(int i = start; i < finish; ++i) {

                int row = narrowChar ? rows16[i] : rows32[i];

                int runStart = 0;
                int runLength = 0;

                for(int j = 0; j < charWidth; ++j) {

                    // Bit j is column j, with the least significant bit leftmost. A set bit
                    // extends the current run and a clear bit flushes it; with bits 1 and 2 set
                    // and bit 3 clear, this draws fillRect(x+1, dy, 2, 1).
                    if((row & (1 << j)) == 0) {

                        if(runLength > 0) {
                            //draw line
                            g.fillRect(x + runStart, dy, runLength, 1);
                        }

                        runLength = 0;
                    }
                    else {

                        if(runLength++ == 0) {
                            runStart = j;
                        }

                        // A run reaching the last column has no clear bit after it, so it is
                        // flushed here.
                        if(j >= charWidth - 1) {
                            g.fillRect(x + runStart, dy, runLength, 1);
                        }
                    }
                }

                // goto next y
                ++dy;
            }


        } catch(Exception ex) {
            return;
        }

    }




}
