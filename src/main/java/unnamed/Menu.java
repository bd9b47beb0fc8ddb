package unnamed;

import main.MainCanvas;

/**
 * The Auto chat menu's actions: 0 starts it, 1 stops it, 2 shows the guide, 3 sets the pause in
 * seconds from the input box "Thời gian nghỉ" (left empty, the pause stays as it is).
 */
final class Menu implements MenuAction2 {
    private final byte kind;

    public Menu(byte kind) {
        this.kind = kind;
    }

    public final void perform() {
        switch (kind) {
            case 0:
                // Starting while already on keeps the running thread, but the message still shows.
                HelpScreen.start();
                MainCanvas.showMessage(FarmStrings.autoChatMenus[0][6]);
                break;
            case 1:
                HelpScreen.stop();
                MainCanvas.showMessage(FarmStrings.autoChatMenus[0][7]);
                break;
            case 2:
                MainCanvas.showMessage(FarmStrings.autoChatMenus[0][4]);
                break;
            default:
                // Kind 3 and any other kind read the input box as it stands now.
                String text = MainCanvas.chatPanel.textField.getText().trim();
                if (text.length() > 0) {
                    int seconds;
                    try {
                        seconds = Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        seconds = 0;
                    }
                    if (seconds < 1) {
                        MainCanvas.showMessage(FarmStrings.autoMenuLabels[10]);
                        return;
                    }
                    HelpScreen.pause = seconds;
                }
                // Also shown when the box was empty and the pause kept its value.
                MainCanvas.showMessage(FarmStrings.autoChatMenus[0][9]);
                break;
        }
    }
}
