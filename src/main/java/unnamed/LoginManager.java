/*
 * Holds the single login screen: the username and password fields, which one is selected and a
 * status message. getInstance creates it on first use, and init fills the fields from the saved
 * "user|password" record. Keys 2 and 8 switch fields, and key 5 opens the canvas's input box with
 * that field's text; the box's OK returns as command 1 and copies the text back. The left softkey
 * runs perform, which refuses empty fields and otherwise saves them and restarts the connection,
 * while onFailed reports a failed login and returns here.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * The login screen: a username and a password, edited with fire, and the left softkey to log in
 * to the server that the settings name.
 */
public final class LoginManager extends BaseScreen implements MenuAction2 {
    private static LoginManager instance;
    public static boolean launched;
    public final TextField2 usernameInput = new TextField2();
    public final TextField2 passwordInput = new TextField2();
    /**
     * 0 selects the username field, 1 the password field.
     */
    private int field;
    private String message = "";

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
            // The home screen is set only here, when the single instance is made.
            MainCanvas.homeScreen = instance;
        }
        return instance;
    }

    private LoginManager() {
        leftCommand = new MenuItem(Strings.loginText, this);
    }

    /** Fills the fields with the last account that logged in. */
    public final void init() {
        String saved = RecordStore2.read(ConfigKeys.loginStore);
        // A record without a '|' is ignored and the fields keep their text.
        if (saved != null && saved.indexOf('|') != -1) {
            String[] parts = TextUtil.splitString(saved, "|");
            usernameInput.setText(parts[0]);
            passwordInput.setText(parts[1]);
        }
    }

    public final void show() {
        MainCanvas.clearScreen();
        onEnter();
    }

    public final void activate() {
        field = 0;
        message = "";
    }

    /** Logs out of any account still connected, then connects and logs in with the fields. */
    public final void login() {
        // Saved before connecting, so the account is kept even if the login then fails; init
        // splits it on the same '|'.
        RecordStore2.write(ConfigKeys.loginStore, usernameInput.getText() + "|" + passwordInput.getText());
        message = Strings.connecting;
        // stop runs first so any open connection is closed before start opens a new one.
        GameManager2.getInstance().stop();
        GameManager2.getInstance().start();
    }

    public final void perform() {
        // With either field empty only the message changes and nothing is sent.
        if (usernameInput.getText().length() == 0 || passwordInput.getText().length() == 0) {
            message = Strings.emptyLogin;
            return;
        }
        login();
    }

    public final void onFailed(String reason) {
        message = reason;
        // Clears the loading mode (2 while a login loads) before the screen is shown again.
        LoadState.mode = 0;
        show();
        MainCanvas.showMessage(reason);
    }

    public final void onKey(int code, int key) {
        if (key == 2 || key == 8) {
            // 1 - field turns 0 into 1 and 1 into 0, so either key moves to the other field.
            field = 1 - field;
        } else if (key == 5) {
            // Input type 0 takes any text for the username, 2 hides the password.
            MainCanvas.chatPanel.open(field == 0 ? Strings.usernameLabel : Strings.passwordLabel, 20, field == 0 ? 0 : 2);
            MainCanvas.chatPanel.textField.setText(field == 0 ? usernameInput.getText() : passwordInput.getText());
            // With no handler, choosing this OK hands command 1 to the current screen's onCommand.
            MainCanvas.chatPanel.confirmItem = new MenuItem("", 1);
        }
    }

    /** Command 1 is the input box's OK: the field being edited takes its text. */
    public final void onCommand(int command, int param) {
        if (command == 1) {
            (field == 0 ? usernameInput : passwordInput).setText(MainCanvas.chatPanel.textField.getText());
        }
    }

    public final void paint(Graphics g) {
        DrawUtil.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight, 0x102030, g);
        int y = MainCanvas.screenHeight / 4;
        MainCanvas.titleFont.drawString(g, Strings.loginText, MainCanvas.centerX, y - Layout.itemHeight * 2, 2);
        String[] labels = {Strings.usernameLabel, Strings.passwordLabel};
        String password = "";
        // One '*' per character, e.g. a 5-character password shows as "*****".
        for (int i = passwordInput.getText().length(); i > 0; i--) {
            password += "*";
        }
        String[] texts = {usernameInput.getText(), password};
        for (int i = 0; i < 2; i++) {
            // Each field takes two item heights: the label at top, the box one line height below.
            int top = y + i * Layout.itemHeight * 2;
            MainCanvas.smallFont.drawString(g, labels[i], 10, top, 0);
            DrawUtil.fillRect(10, top + Layout.lineHeight, MainCanvas.screenWidth - 20, Layout.itemHeight, i == field ? 0xc08020 : 0x304060, g);
            MainCanvas.dialogFont.drawString(g, texts[i], 14, top + Layout.lineHeight + 2, 0);
        }
        MainCanvas.smallFont.drawString(g, message, MainCanvas.centerX, y + Layout.itemHeight * 5, 2);
        // super.paint runs last, so whatever the base screen draws lies over the form.
        super.paint(g);
    }
}
