/*
 * The MIDlet entry point: the first startApp stores the MIDlet in instance, shows a new
 * MainCanvas, opens the splash screen and starts the canvas's frame loop on a thread of its own.
 * Public static fields hold the player, a player list and a target index that starts at -1.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Player;
import unnamed.SplashScreen;

public final class GameMidlet extends MIDlet {
    public static GameMidlet instance;
    public static Player player = new Player();
    public static Vector playerList = new Vector();
    public static int currentTarget = -1;
    public static byte clientType;
    public static String clientInfo = "";
    public static final byte platformFlag = 0;
    public static final String platformName = "j2me";
    /**
     * Four ints, all zero at start; unlike the fields above, this one belongs to the instance.
     */
    public final int[] balances = new int[4];

    /**
     * Needs startApp to have set instance first. notifyDestroyed ends the MIDlet without calling
     * destroyApp.
     */
    public static void fatalError(String message) {
        System.err.println(message);
        instance.notifyDestroyed();
    }

    protected void startApp() {
        // startApp runs again on every resume from pause, and this guard keeps a second canvas and
        // frame thread from being made.
        if (instance != null) {
            return;
        }
        instance = this;
        MainCanvas canvas = new MainCanvas();
        Display.getDisplay(this).setCurrent(canvas);
        SplashScreen.getInstance().open();
        new Thread(canvas).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
