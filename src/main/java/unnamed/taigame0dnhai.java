/*
 * Steps through the chat-mimic setting by state number: 0 opens an on/off menu, 1 opens the chat
 * panel for a nickname, 2 saves it and enables bikenvnnhai, 3 disables it.
 */
package unnamed;

import java.util.Vector;

import main.MainCanvas;

final class taigame0dnhai implements MenuAction2 {

    int state = -1;

    public taigame0dnhai(int state) {
        this.state = state;
    }

    public final void perform() {
        // States 1 and 2 are linked: state 1 sets the panel's confirm item to a state-2 action,
        // which reads the typed text back on confirm.
        switch (this.state) {
            case 0:
                Vector items;
                (items = new Vector()).addElement(new MenuItem(taigame0dtxt.mimicStrings[1], new taigame0dnhai(1)));
                items.addElement(new MenuItem(taigame0dtxt.mimicStrings[2], new taigame0dnhai(3)));
                items.addElement(MainCanvas.closeItem);
                MainCanvas.showMenu(taigame0dtxt.mimicStrings[0], items);
                break;
            case 1:
                MainCanvas.chatPanel.open(taigame0dtxt.mimicStrings[3], 52, 0);
                // Prefills the panel with the last saved prefix, and is skipped while none has
                // been saved yet.
                if (unnamed.bikenvnnhai.prefix != null) {
                    MainCanvas.chatPanel.textField.setText(unnamed.bikenvnnhai.prefix);
                }

                MainCanvas.chatPanel.confirmItem = new MenuItem(taigame0dtxt.dialogButtons[0], new taigame0dnhai(2));
                break;
            case 2:
                unnamed.bikenvnnhai.prefix = MainCanvas.chatPanel.textField.getText();
                unnamed.bikenvnnhai.enabled = true;
                MainCanvas.showMessage(taigame0dtxt.mimicStrings[4]);
                break;
            case 3:
                unnamed.bikenvnnhai.enabled = false;
                MainCanvas.showMessage(taigame0dtxt.mimicStrings[5]);
            // Case 3 falls through into these empty labels, so states 4 to 6 and any other value
            // do nothing.
            case 4:
            case 5:
            case 6:
            default:
        }
    }
}
