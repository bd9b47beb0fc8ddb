package main;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ChatSender;
import unnamed.ChatTarget;

public class ChatCommandTest {
    @BeforeClass
    public static void startProgram() throws Exception {
        Emulator.start();
    }

    @Test
    public void aCommandGoesWithTheActiveChatsIdOrMinusOne() throws Exception {
        Emulator.login("an", "secret");
        Emulator.waitForScene();
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                // The server's command list fills the grid, so the test waits for it first.
                return ChatSender.commands.size() > 0;
            }
        });
        // the grid's last cell is the server's command "Mời cả cảnh"; with no chat it goes with
        // -1, so the server opens a new group
        Emulator.key(-7);
        // -7 opens the grid, -3 moves to its last cell, and -6 chooses it.
        Emulator.key(-3);
        Emulator.key(-6);
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return ChatSender.activeChat != null;
            }
        });
        final ChatTarget group = ChatSender.activeChat;
        assertEquals(1, group.members);
        // A second connection joins so the command has someone to add.
        new Peer("bo", "secret");
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameMidlet.playerList.size() == 2;
            }
        });
        // the grid opens on the cell chosen last: now the command goes with the group's id
        Emulator.key(-7);
        Emulator.key(-6);
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return group.members == 2;
            }
        });
        // The command reused the group rather than opening a second chat.
        assertEquals(1, ChatSender.chats.size());
    }
}
