package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.GameMidlet;
import main.MainCanvas;

/**
 * The input box: open makes the phone's text editor, blank (a caller fills it through textField
 * after opening), and the game loop then shows it over the game; its OK puts the text in
 * textField, goes back to the canvas and chooses confirmItem.
 */
public final class ChatPanel implements CommandListener {
    public final TextField2 textField = new TextField2();
    public MenuItem confirmItem;
    private TextBox box;
    /**
     * Kept apart from box so showPending shows the box only once, while commandAction still reads
     * the typed text from box afterwards.
     */
    private TextBox pending;
    private final Command okCommand = new Command(FarmStrings.dialogButtons[1], Command.OK, 1);
    private final Command cancelCommand = new Command(FarmStrings.dialogButtons[4], Command.BACK, 1);

    /** type 1 takes digits only, type 2 hides what is typed, any other type takes any text. */
    public final void open(String title, int maxLength, int type) {
        // Cleared before the TextBox is built, so every box starts empty; a caller fills it after
        // open returns.
        textField.setText("");
        // open alone leaves no confirm action; openInputBox sets one after this call.
        confirmItem = null;
        box = new TextBox(title, textField.getText(), maxLength, type == 1 ? TextField.NUMERIC : type == 2 ? TextField.PASSWORD : TextField.ANY);
        box.addCommand(okCommand);
        box.addCommand(cancelCommand);
        box.setCommandListener(this);
        textField.box = box;
        pending = box;
    }

    /** Run by the game loop: shows the box open made, once its caller has filled it. */
    public final void showPending() {
        if (pending != null) {
            Display.getDisplay(GameMidlet.instance).setCurrent(pending);
            pending = null;
        }
    }

    public final void openInputBox(String title, MenuAction2 callback, int type) {
        // 52 characters at most.
        open(title, 52, type);
        confirmItem = new MenuItem(FarmStrings.dialogButtons[1], callback);
    }

    public final void commandAction(Command command, Displayable displayable) {
        // OK and cancel both return to the canvas and detach the box; only OK copies the text and
        // chooses confirmItem.
        Display.getDisplay(GameMidlet.instance).setCurrent(MainCanvas.instance);
        textField.box = null;
        if (command == okCommand) {
            textField.setText(box.getString());
            if (confirmItem != null) {
                confirmItem.choose();
            }
        }
    }
}
