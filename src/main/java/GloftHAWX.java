/*
 * MIDlet entry point that starts one AppLauncher on the first startApp and keeps a counter that
 * onTick increments. The launcher and start count are static, so a later startApp only creates a
 * launcher, without starting it, when none is held.
 */
import javax.microedition.midlet.MIDlet;

public class GloftHAWX extends MIDlet {
    private static long tick = 2306987691549659413L;
    private static AppLauncher launcher;
    public static int startCount = 0;
 
    public void pauseApp() {
        notifyPaused();
    }
 
    public void startApp() {
        if (startCount == 0) {
            (launcher = new AppLauncher(this, 0)).start();
            startCount += 1;
        } else {
            ensureLauncher();
        }
    }
 
    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    public void advanceTick() {
        tick += 1L;
    }

    /**
     * Creates at most one launcher held in the static field, which the first start fills.
     */
    public void ensureLauncher() {
        if (launcher == null) {
            launcher = new AppLauncher(this);
        }
    }

    public void onTick() {
        advanceTick();
    }

    public void initLauncher() {
        ensureLauncher();
    }
}
