/*
 * Keeps a saved list of username and password pairs and lets the player log in as one, add one,
 * edit one or delete one. The list is stored as one text record under storageKey, one
 * "username|password" line per account, and perform re-reads it every time it builds the screen.
 * commandAction handles login, edit and delete on the list, save and cancel on the form, and add
 * or back from any of them. Each branch that changes the list writes the whole text back and then
 * calls perform to rebuild from storage. The static selectedIndex, accounts and editing fields
 * carry state across those calls and across instances.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

import main.GameMidlet;
import main.MainCanvas;

public final class AccountScreen implements MenuAction2, CommandListener {
    private final TextField usernameField;
    private final TextField passwordField;

    private final Command loginCommand;
    private final Command backCommand;
    private final Command deleteCommand;
    private final Command editCommand;
    private final Command addCommand;
    private final Command saveCommand;
    private final Command cancelCommand;

    private final Ticker ticker;

    private final String storageKey;
    private List accountList;
    private Form accountForm;

    /**
     * Static, so it keeps its value between perform calls; perform overwrites it only when a
     * stored username matches the login input.
     */
    private static int selectedIndex;
    /**
     * Filled by perform from storage; set to null when the last account is deleted.
     */
    private static AccountEntry[] accounts;

    /**
     * Chooses what save does: true replaces the entry at selectedIndex, false appends a new entry
     * after a duplicate check.
     */
    private static boolean editing;

    public AccountScreen() {
        usernameField = new TextField("Tài khoản:", null, 20, TextField.ANY);
        passwordField = new TextField("Mật khẩu:", null, 20, TextField.PASSWORD);
        loginCommand = new Command("Đăng nhập", Command.OK, 1);
        backCommand = new Command("Quay lại", Command.BACK, 2);
        deleteCommand = new Command("Xóa", Command.SCREEN, 2);
        editCommand = new Command("Sửa", Command.SCREEN, 2);
        addCommand = new Command("Thêm", Command.SCREEN, 2);
        saveCommand = new Command("Lưu", Command.OK, 1);
        cancelCommand = new Command("Hủy", Command.CANCEL, 2);
        ticker = new Ticker(taigame0dtxt.brand);
        storageKey = FarmStrings.accountStrings[0];
        // One form serves both add and edit; the title and both field texts are set just before
        // each show.
        accountForm = new Form("");
        accountForm.append(usernameField);
        accountForm.append(passwordField);
        accountForm.addCommand(saveCommand);
        accountForm.addCommand(cancelCommand);
        accountForm.setTicker(ticker);
        accountForm.setCommandListener(this);
    }

    public final void perform() {
        String saved;
        // A missing or empty record means there are no accounts, so the else branch shows a form
        // with only back and add.
        if ((saved = RecordStore2.read(storageKey)) != null && saved.length() > 0) {
            String[] lines;
            // One entry per line, so "a|1\nb|2" yields two entries, and list row i matches
            // accounts[i].
            accounts = new AccountEntry[(lines = TextUtil.splitString(saved, "\n")).length];
            accountList = new List("Chuyển nhân vật", List.IMPLICIT);
            for (int i = 0; i < accounts.length; i++) {
                String[] fields = TextUtil.splitString(lines[i], "|");
                accounts[i] = new AccountEntry(fields[0], fields[1]);
                accountList.append(fields[0], null);
                // Preselects the account that is already typed into the login screen.
                if (fields[0].equals(LoginManager.getInstance().usernameInput.getText())) {
                    selectedIndex = i;
                }
            }
            accountList.addCommand(loginCommand);
            accountList.addCommand(backCommand);
            accountList.addCommand(editCommand);
            accountList.addCommand(deleteCommand);
            accountList.addCommand(addCommand);
            accountList.setSelectedIndex(selectedIndex, true);
            accountList.setTicker(ticker);
            accountList.setCommandListener(this);
            show(accountList);
        } else {
            Form form;
            (form = new Form("Thêm tài khoản")).append("Danh sách trống!");
            form.addCommand(backCommand);
            form.addCommand(addCommand);
            form.setTicker(ticker);
            form.setCommandListener(this);
            show(form);
        }
    }

    public final void commandAction(Command c, Displayable d) {
        if (d == accountList) {
            selectedIndex = accountList.getSelectedIndex();
            // In an IMPLICIT list, choosing a row fires SELECT_COMMAND, so a plain select also
            // logs in.
            if (c == loginCommand || c == List.SELECT_COMMAND) {
                if (PromoScreen.active) {
                    (new PromoScreen(false)).perform();
                }
                // Session cache and chat are cleared before the chosen credentials are copied into
                // the login inputs and login is called.
                SessionCache.getInstance().clear();
                ChatSender.clearAll();
                LoginManager.getInstance().usernameInput.setText(accounts[selectedIndex].username);
                LoginManager.getInstance().passwordInput.setText(accounts[selectedIndex].password);
                LoginManager.getInstance().login();
                MainCanvas.showLoading("Đang chuyển tài khoản");
                show(MainCanvas.instance);
                return;
            } 
            if (c == deleteCommand) {
                // Rebuilds the stored text without the selected entry; with a, b, c and b selected
                // it gives "a|…" then "\n" then "c|…".
                String saved = "";
                for (int i = 0; i < accounts.length; i++) {
                    if (selectedIndex != i) {
                        saved = saved + accounts[i].username + "|" + accounts[i].password;
                        if (i < accounts.length - 1) {
                            saved = saved + "\n";
                        }
                    }
                }
                // An empty result means the only account was removed, so the record is deleted
                // instead of written, and perform then shows the empty form.
                if (saved.length() > 0) {
                    RecordStore2.write(storageKey, saved);
                } else {
                    accounts = null;
                    ErrorLogger.deleteRecord(storageKey);
                }
                // Reset because the old index may be past the end of the shorter list.
                selectedIndex = 0;
                perform();
                return;
            }
            if (c == editCommand) {
                editing = true;
                accountForm.setTitle("Sửa tài khoản");
                usernameField.setString(accounts[selectedIndex].username);
                passwordField.setString(accounts[selectedIndex].password);
                show(accountForm);
                return;
            }
        } 
        if (d == accountForm) {
            if (c == saveCommand) {
                // Both values are trimmed; if either is blank a warning alert is shown and nothing
                // is stored.
                String un = usernameField.getString().trim();
                String pw = passwordField.getString().trim();
                if (un.equals("") || pw.equals("")) {
                    show(new Alert("Cảnh báo", "Bạn chưa nhập tài khoản hoặc mật khẩu!", null, AlertType.WARNING));
                    return;
                }
                String saved = "";
                // The whole text is rebuilt from the entries in order, so the edited entry keeps
                // its place in the list.
                if (accounts != null && accounts.length > 0) {
                    for (int i = 0; i < accounts.length; i++) {
                        if (editing) {
                            if (selectedIndex == i) {
                                // Usernames are stored in lower case, so later duplicate checks
                                // compare lower-case input with lower-case stored names.
                                accounts[i].username = un.toLowerCase();
                                accounts[i].password = pw;
                            } 
                        } else if (un.toLowerCase().equals(accounts[i].username)) {
                            show(new Alert("Cảnh báo", "Tài khoản đã tồn tại!", null, AlertType.WARNING));
                            return;
                        }
                        saved = saved + accounts[i].username + "|" + accounts[i].password;
                        if (i < accounts.length - 1) {
                            saved = saved + "\n";
                        }
                    }
                    if (!editing) {
                        // The new account goes after the existing entries.
                        saved = saved + "\n" + un.toLowerCase() + "|" + pw;
                    }
                } else {
                    // With no stored accounts, the record holds just the new pair.
                    saved = saved + un.toLowerCase() + "|" + pw;
                }
                RecordStore2.write(storageKey, saved);
                // Rebuilds the list from what was just written.
                perform();
                return;
            } 
            if (c == cancelCommand) {
                perform();
                return;
            }
        } 
        // Reached from the list, the empty form or the account form; add clears the fields and
        // sets editing to false, so save appends.
        if (c == addCommand) {
            editing = false;
            accountForm.setTitle("Thêm tài khoản");
            usernameField.setString("");
            passwordField.setString("");
            show(accountForm);
        } else {
            // Any other command, such as back, returns to the game canvas.
            show(MainCanvas.instance);
        } 
    }

    /** "Thêm NV" (SkillScreen): the add form, over the saved list read afresh. */
    public final void add() {
        // perform runs first so that accounts is loaded, which the save path needs for its
        // duplicate check and for appending.
        perform();
        commandAction(addCommand, accountForm);
    }

    private static void show(Displayable displayable) {
        Display.getDisplay(GameMidlet.instance).setCurrent(displayable);
    }
}
