/*
 * Starts the MIDlet once in the headless emulator and checks it through LCDUI and reflection. Its
 * current canvas is painted into an off-screen image to see the count change, and its static tick
 * counter and launcher thread are read from private fields. Because tests run in name order, the
 * resume and exit tests act on the screen the first test saw, and the last test runs after the
 * launcher has been stopped.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** Runs the MIDlet in the headless host; the tests share one start and run in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
    private static MIDlet midlet;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("java.awt.headless", "true");
        // The test later casts the MIDlet to GloftHAWX and reads its statics, which needs the host
        // to load it with the system class loader.
        org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "GloftHAWX"});
        midlet = MIDletBridge.getCurrentMIDlet();
        // Waits at most 50 × 100 ms, about 5 s.
        for (int i = 0; i < 50 && Display.getDisplay(midlet).getCurrent() == null; i++)
            Thread.sleep(100); // setCurrent takes effect on the host's event thread
    }

    private static Canvas screen() {
        return (Canvas) Display.getDisplay(midlet).getCurrent();
    }

    /**
     * Calls the canvas's protected paint by reflection on an off-screen image and returns its
     * pixels row by row.
     */
    private static int[] draw(Canvas canvas) throws Exception {
        Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
        Method paint = canvas.getClass().getDeclaredMethod("paint", Graphics.class);
        paint.setAccessible(true);
        paint.invoke(canvas, image.getGraphics());
        int[] pixels = new int[canvas.getWidth() * canvas.getHeight()];
        image.getRGB(pixels, 0, canvas.getWidth(), 0, 0, canvas.getWidth(), canvas.getHeight());
        return pixels;
    }

    private static void assertCounts(Canvas canvas) throws Exception {
        int[] before = draw(canvas);
        int lit = 0;
        for (int i = 0; i < before.length; i++)
            if ((before[i] & 0xFFFFFF) == 0xFFFFFF) lit++;
        assertTrue(lit > 0);
        // 400 ms spans several 100 ms frames, so the drawn count must differ.
        Thread.sleep(400);
        assertFalse(Arrays.equals(before, draw(canvas)));
    }

    private static Object field(String name) throws Exception {
        Field field = GloftHAWX.class.getDeclaredField(name);
        field.setAccessible(true);
        // get(null) works only because the field is static.
        return field.get(null);
    }

    private static long tick() throws Exception {
        return ((Long) field("tick")).longValue();
    }

    @Test
    public void job1StartShowsCountingFrames() throws Exception {
        assertTrue(midlet instanceof GloftHAWX);
        long tick = tick();
        assertCounts(screen());
        assertTrue(tick() > tick);
    }

    @Test
    public void job2ResumeKeepsTheCountingScreen() throws Exception {
        Canvas canvas = screen();
        MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
        access.pauseApp();
        access.startApp();
        Thread.sleep(500);
        assertSame(canvas, screen());
        assertCounts(canvas);
    }

    @Test
    public void job3ExitDropsTheMIDletAndInterruptEndsTheLoop() throws Exception {
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        assertNull(MIDletBridge.getMIDletContext(midlet));
        Thread launcher = (Thread) field("launcher");
        launcher.interrupt();
        launcher.join(2000);
        assertFalse(launcher.isAlive());
    }

    @Test
    public void job4EachTickAddsOne() throws Exception {
        // The exit test already stopped the launcher, so only the two calls below move tick.
        long tick = tick();
        ((GloftHAWX) midlet).onTick();
        ((GloftHAWX) midlet).advanceTick();
        assertEquals(tick + 2, tick());
    }
}
