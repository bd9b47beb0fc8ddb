package main;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.microemu.app.Headless;

import server.GameServer;
import unnamed.LoginManager;
import unnamed.MenuItem;
import unnamed.MenuManager;
import unnamed.Scene;

/** Starts the game server stand-in and the MIDlet headless in this JVM, and drives it by keys. */
public final class Emulator {
    /**
     * Set by the first start call and kept for the JVM; tests reach it to queue server behaviour
     * such as the next gem deal.
     */
    public static GameServer server;

    public interface Condition {
        boolean holds();
    }

    public static void start() throws Exception {
        if (server != null) {
            return;
        }
        // Binding port 0 gets a free port from the system; the probe is closed so the server can
        // take that port.
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        server = new GameServer(port).start();
        // The temporary JAD names main.GameMidlet and passes the server address as the Game-Server
        // property.
        File jad = File.createTempFile("game", ".jad");
        FileWriter writer = new FileWriter(jad);
        writer.write("MIDlet-Name: Program\nMIDlet-Version: 1.0\nMIDlet-Vendor: Program\nMIDlet-1: Program,,main.GameMidlet\n"
                + "Game-Server: socket://localhost:" + port + "\n");
        writer.close();
        // The system class loader lets the MIDlet share static fields with the tests, and the
        // memory record store keeps saved data in memory.
        final String[] args = {"--usesystemclassloader", "--propertiesjad", jad.getPath(), "--rms", "memory", "main.GameMidlet"};
        // Headless.main runs on its own thread so start can go on to wait for the MIDlet.
        new Thread(new Runnable() {
            public void run() {
                Headless.main(args);
            }
        }).start();
        waitFor(new Condition() {
            public boolean holds() {
                return GameMidlet.instance != null;
            }
        });
        waitFor(new Condition() {
            public boolean holds() {
                return MainCanvas.currentScreen == LoginManager.getInstance();
            }
        });
    }

    /**
     * Polls every 50 ms and fails with an AssertionError after 15 seconds.
     */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            pause(50);
        }
    }

    public static void pause(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }

    /** Presses a key and lets a few frames run. */
    public static void key(int code) {
        // The 250 ms pause gives the game time to handle the key before the next step.
        MainCanvas.instance.keyPressed(code);
        pause(250);
    }

    /** Answers the phone's text box on screen with text and its first command (OK). */
    public static void type(String text) throws Exception {
        Displayable current = Display.getDisplay(GameMidlet.instance).getCurrent();
        ((TextBox) current).setString(text);
        command(current, 0);
    }

    /** Chooses the n-th command of the displayable on screen, as its softkey would. */
    public static void command(Displayable displayable, int n) throws Exception {
        // Commands and their listener are reached through non-public Displayable methods by
        // reflection.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        listener.setAccessible(true);
        // n counts commands in the order the displayable holds them.
        Command command = (Command) ((Vector) commands.invoke(displayable)).elementAt(n);
        ((CommandListener) listener.invoke(displayable)).commandAction(command, displayable);
        pause(250);
    }

    /** Chooses the command of the displayable on screen that bears this label. */
    public static void command(Displayable displayable, String label) throws Exception {
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Vector all = (Vector) commands.invoke(displayable);
        for (int i = 0; i < all.size(); i++) {
            if (((Command) all.elementAt(i)).getLabel().equals(label)) {
                command(displayable, i);
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    /** Fills the login screen by keys and logs in, then waits for the user's scene. */
    public static void login(String username, String password) throws Exception {
        // Fire edits the username, -2 moves down to the password, and -6 sends the login.
        LoginManager.getInstance().show();
        LoginManager.getInstance().activate();
        key(-5);
        type(username);
        key(-2);
        key(-5);
        type(password);
        key(-6);
    }

    public static void waitForScene() {
        waitFor(new Condition() {
            public boolean holds() {
                return MainCanvas.currentScreen == Scene.getInstance();
            }
        });
    }

    /** Moves down the open menu to the item with this title and chooses it with fire. */
    public static void choose(String title) {
        // Counts down presses from the first item, so the menu's cursor must start at the top; the
        // first item with a matching title is chosen.
        Vector items = MenuManager.getInstance().items;
        for (int i = 0; i < items.size(); i++) {
            if (((MenuItem) items.elementAt(i)).title.equals(title)) {
                for (int k = 0; k < i; k++) {
                    key(-2);
                }
                key(-5);
                return;
            }
        }
        throw new AssertionError("no item " + title + " in the menu");
    }

    public static Vector menuTitles() {
        return titles(MenuManager.getInstance().items);
    }

    public static Vector titles(Vector items) {
        Vector titles = new Vector();
        // A null item vector gives an empty list.
        for (int i = 0; items != null && i < items.size(); i++) {
            titles.addElement(((MenuItem) items.elementAt(i)).title);
        }
        return titles;
    }
}
