import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Puts up a canvas that shows the frame count in the bitmap font, and counts frames while it runs.
 */
public class AppLauncher extends Thread {
    private final GloftHAWX midlet;
    private final BitmapFont font = new BitmapFont();
    private final Canvas canvas;
    private int frame;

    public AppLauncher(GloftHAWX midlet) {
        this(midlet, 0);
    }

    public AppLauncher(GloftHAWX midlet, int frame) {
        this.midlet = midlet;
        this.frame = frame;
        font.LoadFontMap(readResource("/fontmap.bin"));
        canvas = new Canvas() {
            protected void paint(Graphics g) {
                g.setColor(0x000000);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(0xFFFFFF);
                String text = String.valueOf(AppLauncher.this.frame);
                for (int i = 0; i < text.length(); i++)
                    font.drawChar(g, text.charAt(i), 8 + i * 6, 8, 0, 0);
            }
        };
        Display.getDisplay(midlet).setCurrent(canvas);
    }

    /**
     * Reads the whole resource: available() is not its length.
     */
    private byte[] readResource(String name) {
        try {
            InputStream in = getClass().getResourceAsStream(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            in.close();
            return out.toByteArray();
        } catch (IOException ex) {
            throw new RuntimeException(ex.toString());
        }
    }

    /**
     * One frame about every 100 ms; returns when interrupted, as the host does to a closed MIDlet.
     */
    public void run() {
        try {
            while (true) {
                midlet.onTick();
                frame++;
                canvas.repaint();
                Thread.sleep(100);
            }
        } catch (InterruptedException ex) {
            return;
        }
    }
}
