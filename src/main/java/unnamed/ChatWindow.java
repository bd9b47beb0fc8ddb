package unnamed;

import main.GameMidlet;
import main.MainCanvas;

/** The chat input: a line for the scene, or for one of the user's chats. */
public final class ChatWindow {
    private static ChatWindow instance;

    public static ChatWindow getInstance() {
        if (instance == null) {
            instance = new ChatWindow();
        }
        return instance;
    }

    public final void sendMessage(String text) {
        GameManager2.getInstance().sendChat(text);
    }

    /**
     * A jewel request to the zone's NPCs (action 5 sells a K.C.X, 6 a N.H.B). It returns once the
     * packet is written, so the selling loops go at the connection's pace; offline it waits a little.
     */
    public final void sendAction(int index, int count, int action) {
        ServerConnection connection = ServerConnection.getInstance();
        // Nothing is sent before the connection is up and encrypted; the 100 ms wait keeps a
        // calling loop from spinning.
        if (!connection.isConnected() || !connection.encrypted) {
            TextUtil.sleep(100);
            return;
        }
        try {
            ServerConnection.sendNow(connection, new Packet(GameManager2.JEWEL).writeInt(index).writeInt(count).writeInt(action));
        } catch (RuntimeException e) {
            // the connection closed while writing
        }
    }

    /** The user's own id opens the scene's chat; another player's id, the chat with that player. */
    public final void open(int playerId) {
        // Cleared so a chat removal while this input is open shows no "left" message.
        ChatSender.fromMenu = false;
        if (playerId != GameMidlet.player.id) {
            ChatSender.getInstance().openWith(playerId);
            return;
        }
        // Type 0 takes any text, 52 characters at most.
        MainCanvas.chatPanel.openInputBox(ConfigKeys.chat, new MenuAction2() {
            public void perform() {
                // Trimmed, so a blank or all-space line is never sent.
                String text = MainCanvas.chatPanel.textField.getText().trim();
                if (text.length() > 0) {
                    sendMessage(text);
                }
            }
        }, 0);
    }

    /** A chat target in the scene: the chat with the player it stands for. */
    public final void openTarget(int targetId) {
        ChatSender.getInstance().openWith(targetId);
    }

    /** The input box for a line in this chat; the server passes it to every member. */
    public final void say(final ChatTarget chat) {
        MainCanvas.chatPanel.openInputBox(chat.name, new MenuAction2() {
            public void perform() {
                String text = MainCanvas.chatPanel.textField.getText().trim();
                if (text.length() > 0) {
                    GameManager2.getInstance().sayInChat(chat.id, text);
                }
            }
        }, 0);
    }
}
