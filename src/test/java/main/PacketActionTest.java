package main;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Constructor;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.DialogBox;
import unnamed.MenuAction2;

public class PacketActionTest {
    @BeforeClass
    public static void startProgram() throws Exception {
        Emulator.start();
    }

    @Test
    public void sendsTypeParamAndExtraWhichTheServerNames() throws Exception {
        Emulator.login("dung", "pd");
        Emulator.waitForScene();
        // Reflection with setAccessible reaches this constructor whatever its access.
        Constructor make = Class.forName("unnamed.PacketAction").getDeclaredConstructor(int.class, int.class, int.class);
        make.setAccessible(true);
        ((MenuAction2) make.newInstance(3, 4, 5)).perform();
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return DialogBox.getInstance().showing;
            }
        });
        // The server answers by naming the kind, type, param, extra and the count.
        assertEquals("Đã nhận packet: 3, 4, 5 x1", String.join(" ", DialogBox.getInstance().lines));
    }
}
