/*
 * Turns on chat mimicking for the nick bob, then checks with two peer connections that bob's lines
 * come back from mimi while bobby's do not, and that a leading bob: is dropped from the repeated
 * text.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import unnamed.DialogBox;

public class ChatMimicTest {
    @Test
    public void saysAgainTheLinesOfTheNickFromAnotherConnection() throws Exception {
        Emulator.start();
        Emulator.login("mimi", "1");
        Emulator.waitForScene();
        Emulator.key(-6);
        Emulator.choose("Menu Vip");
        Emulator.choose("Nhái chat");
        Emulator.choose("Bật");
        Emulator.type("bob");
        assertEquals("Đã bật chức năng nhái chat", String.join(" ", DialogBox.getInstance().lines));
        Emulator.key(-5);

        Peer bob = new Peer("bob", "1");
        Peer bobby = new Peer("bobby", "1");
        // bobby begins with bob yet is not mimicked, so the nick has to match whole.
        bobby.say("khong nhai");
        bob.hear("bobby: khong nhai");
        bob.say("Chào cả lớp");
        bob.hear("mimi: Chào cả lớp");
        bob.say("bob: nhai phan sau");
        bob.hear("mimi: nhai phan sau");
        assertFalse(bob.lines.contains("mimi: khong nhai"));
    }
}
