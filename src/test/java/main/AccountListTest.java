/*
 * Drives the account list screens through the emulator: it saves a first account, is refused a
 * name that differs only in case, adds a second, edits it and deletes both, checking the listacc
 * record after each step.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.FarmStrings;
import unnamed.RecordStore2;
import unnamed.Strings;

public class AccountListTest {
    @BeforeClass
    public static void startProgram() throws Exception {
        Emulator.start();
    }

    /**
     * Fills the username and password fields of the account form and chooses Lưu; callers pass the
     * form found first, because the add and edit commands bring back that same instance.
     */
    private static void save(Form form, String username, String password) throws Exception {
        ((TextField) form.get(0)).setString(username);
        ((TextField) form.get(1)).setString(password);
        Emulator.command(form, "Lưu");
    }

    @Test
    public void addsThroughThemNvThenEditsAndDeletes() throws Exception {
        Emulator.login("chi", "pc");
        Emulator.waitForScene();
        Emulator.key(-6);
        Emulator.choose(Strings.optionsText);
        Emulator.choose(FarmStrings.accountStrings[1]);
        Form form = (Form) AccountSwitchTest.current();
        save(form, "an", "1");
        List list = (List) AccountSwitchTest.current();
        Emulator.command(list, "Thêm");
        save(form, "An", "x");
        // An differs from the saved an only in case, yet counts as the same account.
        assertEquals("Tài khoản đã tồn tại!", ((Alert) AccountSwitchTest.current()).getString());
        save(form, "binh", "2");
        // Accounts are stored one per line as name|password, in the order they were added.
        assertEquals("an|1\nbinh|2", RecordStore2.read("listacc"));

        list = (List) AccountSwitchTest.current();
        list.setSelectedIndex(1, true);
        Emulator.command(list, "Sửa");
        assertEquals("binh", ((TextField) form.get(0)).getString());
        save(form, "binh", "3");
        assertEquals("an|1\nbinh|3", RecordStore2.read("listacc"));

        list = (List) AccountSwitchTest.current();
        list.setSelectedIndex(0, true);
        Emulator.command(list, "Xóa");
        assertEquals("binh|3", RecordStore2.read("listacc"));
        list = (List) AccountSwitchTest.current();
        Emulator.command(list, "Xóa");
        // Deleting the last account removes the record altogether and returns to the add form.
        assertNull(RecordStore2.read("listacc"));
        assertEquals("Thêm tài khoản", AccountSwitchTest.current().getTitle());
    }
}
