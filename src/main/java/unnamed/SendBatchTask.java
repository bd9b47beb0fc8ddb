/*
 * Sends a request for every pending message of kind 5 on a background thread, guarded by a static
 * flag so only one batch runs at a time. Each send uses the message's index in GameState.messages.
 * Afterwards a confirm menu opens if anything was sent, or a warning is shown if nothing was.
 */
package unnamed;

import java.util.Vector;

import main.MainCanvas;

final class SendBatchTask implements MenuAction2, Runnable {
    private static boolean running = false;

    public final void perform() {
        if(running) {
            return;
        }

        running = true;
        (new Thread(this)).start();
    }

    public final void run() {
        int level = GameState.level;
        Vector messages = GameState.messages;
        int sent = 0;

        for(int i = 0; i < messages.size(); ++i) {
            NetMessage message;
            if((message = (NetMessage)messages.elementAt(i)).kind == 5) {
                AlertFlags.sellConfirmed = true;
                // The message's position in the list is sent, not a field of the message, so the
                // list order must match what the receiver expects.
                NetworkSender.getInstance().send(level, i);
                // sent only records whether at least one message matched; it is not a count.
                sent = 1;
            }
        }

        if(sent != 0) {
            System.currentTimeMillis();

            if(AlertFlags.sellConfirmed) {
                ;
            }

            MenuFactory.showScreen(FarmStrings.dialogButtons[2], FarmStrings.farmProgressMessages[1][4], new ConfirmScreen());
        } else {
            MainCanvas.showMessage(FarmStrings.farmWarnings[3]);
        }

        running = false;
    }
}
