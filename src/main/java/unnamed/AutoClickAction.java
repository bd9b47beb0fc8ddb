/*
 * Keeps the auto-click settings in static fields shared by the form, the key hook and the worker
 * thread. The static block loads them when the class loads, apply checks and installs them, and
 * onKey starts or stops the single worker by replacing runner. A worker ends by itself once runner
 * no longer holds its own thread, so stopping needs no interrupt. Each perform builds a fresh
 * form, and the KeyReader canvas writes into that same instance's form.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import main.GameMidlet;
import main.MainCanvas;

/**
 * Auto click: its settings form (the keys, each with the seconds to wait before pressing it,
 * "code:seconds,..."; the pause after each press in ms; the control key), saved under
 * autoClickMessages[16] as the three fields on three lines. The control key turns it on and off;
 * while on, it presses the listed keys into MainCanvas in turn, on their times.
 */
public final class AutoClickAction implements MenuAction2, CommandListener, Runnable {
    /**
     * The indexes into this array choose every label, the record name (16) and the floating texts.
     */
    private static final String[] text = FarmStrings.autoClickMessages;
    private static String[] saved;
    private static int[] keys;
    private static int[] delays;
    private static int pause;
    private static int controlKey;
    /**
     * The running worker, or null; a worker keeps looping only while this is its own thread.
     */
    private static Thread runner;

    private Form form;
    private TextField keysField;
    private TextField pauseField;
    private TextField controlField;
    private StringItem codeItem;
    private Command saveCommand;
    private Command cancelCommand;
    private Command readCommand;

    static {
        // Runs once, when the class loads and at the latest at the first key the canvas gets. A
        // missing or malformed record leaves keys null, so onKey passes every key on.
        String value = RecordStore2.read(text[16]);
        if (value != null) {
            String[] fields = TextUtil.splitString(value, "\n");
            // Exactly three lines are required, and all of them must pass apply.
            if (fields.length == 3 && apply(fields[0], fields[1], fields[2])) {
                saved = fields;
            }
        }
    }

    /** Takes the settings if they are well formed. */
    private static boolean apply(String list, String pauseText, String controlText) {
        // Example: "53:2,50:0" gives keys {53, 50} and delays {2, 0}; spaces around each number
        // are trimmed. Any item without a colon fails the whole list.
        String[] parts = TextUtil.splitString(list, ",");
        int[] newKeys = new int[parts.length];
        int[] newDelays = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                int colon = parts[i].indexOf(':');
                if (colon < 0) {
                    return false;
                }
                newKeys[i] = Integer.parseInt(parts[i].substring(0, colon).trim());
                newDelays[i] = Integer.parseInt(parts[i].substring(colon + 1).trim());
                if (newDelays[i] < 0) {
                    return false;
                }
            }
            // The pause and control texts are parsed without trimming; commandAction trims them
            // first.
            int newPause = Integer.parseInt(pauseText);
            int newControl = Integer.parseInt(controlText);
            // A pause below 1 ms is refused, while the control key may be any int, negative codes
            // included.
            if (newPause < 1) {
                return false;
            }
            // Nothing is installed until every check passes, and keys is written last; on any
            // failure the previous settings stay.
            pause = newPause;
            controlKey = newControl;
        } catch (NumberFormatException e) {
            return false;
        }
        delays = newDelays;
        keys = newKeys;
        return true;
    }

    /** Called with every key the canvas gets: the control key turns auto click on or off and goes no further. */
    public static boolean onKey(int code) {
        // keys stays null until valid settings exist, so no key is swallowed before then.
        if (keys == null || code != controlKey) {
            return false;
        }
        if (runner != null) {
            // Clearing runner is the stop signal; the worker sees it after its current sleep.
            runner = null;
            MainCanvas.showFloatingText(text[19], MainCanvas.centerX, MainCanvas.centerY, 0, 0);
        } else {
            runner = new Thread(new AutoClickAction());
            runner.start();
            MainCanvas.showFloatingText(text[23], MainCanvas.centerX, MainCanvas.centerY, 0, 0);
        }
        return true;
    }

    public final void run() {
        // The worker keeps the arrays it started with, and apply installs new arrays, so settings
        // saved later apply only to a worker started afterwards.
        int[] pressed = keys;
        int[] waits = delays;
        int rest = pause;
        // Example: keys {53, 50}, delays {2, 0} and pause 300 give: wait 2 s, press 53, wait 300
        // ms, wait 0 s, press 50, wait 300 ms, then start again.
        for (int i = 0; runner == Thread.currentThread(); i = (i + 1) % pressed.length) {
            TextUtil.sleep(waits[i] * 1000);
            // Checked again after the wait, so a stop during the delay does not press one more
            // key.
            if (runner != Thread.currentThread()) {
                break;
            }
            // The press goes through keyPressed and is queued like a real key; a listed key equal
            // to the control key toggles auto click off.
            MainCanvas.instance.keyPressed(pressed[i]);
            TextUtil.sleep(rest);
        }
    }

    public final void perform() {
        // Without saved settings, the fields start empty.
        String[] fields = saved != null ? saved : new String[]{"", "", ""};
        form = new Form(text[0]);
        keysField = new TextField(text[2], fields[0], 256, TextField.ANY);
        // Numeric fields limited to 9 characters keep the values within the range parseInt accepts
        // for an int.
        pauseField = new TextField(text[3], fields[1], 9, TextField.NUMERIC);
        controlField = new TextField(text[4], fields[2], 9, TextField.NUMERIC);
        codeItem = new StringItem(text[5], "");
        form.append(keysField);
        form.append(pauseField);
        form.append(controlField);
        form.append(codeItem);
        form.append(text[10]);
        form.append(text[11]);
        form.append(text[12]);
        saveCommand = new Command(text[7], Command.OK, 1);
        cancelCommand = new Command(text[8], Command.BACK, 1);
        readCommand = new Command(text[9], Command.SCREEN, 2);
        form.addCommand(saveCommand);
        form.addCommand(cancelCommand);
        form.addCommand(readCommand);
        form.setCommandListener(this);
        Display.getDisplay(GameMidlet.instance).setCurrent(form);
    }

    public final void commandAction(Command command, Displayable displayable) {
        Display display = Display.getDisplay(GameMidlet.instance);
        if (command == readCommand) {
            // The key reader replaces the form until a key is pressed, then returns to it.
            display.setCurrent(new KeyReader(this));
        } else if (command == saveCommand) {
            String list = keysField.getString().trim();
            String pauseText = pauseField.getString().trim();
            String controlText = controlField.getString().trim();
            // Empty fields get a different message from malformed ones, and the form stays behind
            // either alert.
            if (list.length() == 0 || pauseText.length() == 0 || controlText.length() == 0) {
                display.setCurrent(new Alert(text[14], text[15], null, AlertType.ERROR), form);
            } else if (!apply(list, pauseText, controlText)) {
                display.setCurrent(new Alert(text[14], text[20], null, AlertType.ERROR), form);
            } else {
                // The trimmed texts are kept, so the form and the record show exactly what was
                // applied.
                saved = new String[]{list, pauseText, controlText};
                // Written in the format the static block reads: three fields joined by newlines.
                RecordStore2.write(text[16], list + "\n" + pauseText + "\n" + controlText);
                display.setCurrent(MainCanvas.instance);
                MainCanvas.showMessage(text[17]);
            }
        } else {
            // Cancel goes back to the canvas and changes nothing.
            display.setCurrent(MainCanvas.instance);
        }
    }

    /** "Lấy mã phím": waits for a key and shows its code in the form. */
    private static final class KeyReader extends Canvas {
        private final AutoClickAction owner;

        KeyReader(AutoClickAction owner) {
            this.owner = owner;
            setFullScreenMode(true);
        }

        protected void paint(Graphics g) {
            g.setColor(0x203050);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0xffffff);
            g.drawString(text[18], getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
        }

        protected void keyPressed(int code) {
            // Writes into the owner's form, so the code is shown when the form returns; the field
            // values stay as typed.
            owner.codeItem.setText(Integer.toString(code));
            Display.getDisplay(GameMidlet.instance).setCurrent(owner.form);
        }
    }
}
