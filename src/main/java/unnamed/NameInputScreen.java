/*
 * Shows a full-screen text box for editing the stored auto-chat text and saves it when confirmed.
 * The constructor loads the saved text, or a default when none is stored, and wires the OK and
 * back commands to this listener. perform only swaps the display to the box. On a confirmed,
 * non-empty entry, commandAction stores the text without newlines and opens the chat panel's input
 * with the default pause prefilled.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

import main.GameMidlet;
import main.MainCanvas;

final class NameInputScreen implements MenuAction2, CommandListener {
   /**
    * The box accepts up to 1024 characters with predictive input turned off.
    */
   private final TextBox contentBox = new TextBox(FarmStrings.autoChatMenus[0][1], null, 1024, TextField.NON_PREDICTIVE);
   private final Command okCommand;
   private final Command cancelCommand;
   private String content;

   public NameInputScreen() {
      this.okCommand = new Command(FarmStrings.dialogButtons[0], Command.OK, 1);
      this.cancelCommand = new Command(FarmStrings.dialogButtons[4], Command.BACK, 1);
      this.content = RecordStore2.read(SettingKeys.autoChatKey);
      // Both a missing record and a stored empty string fall back to the default text.
      if(this.content == null || this.content.length() == 0) {
         this.content = FarmStrings.autoChatMenus[0][5];
      }

      this.contentBox.setTicker(new Ticker(taigame0dtxt.brand));
      this.contentBox.setString(this.content);
      this.contentBox.addCommand(this.okCommand);
      this.contentBox.addCommand(this.cancelCommand);
      this.contentBox.setCommandListener(this);
   }

   public final void commandAction(Command command, Displayable displayable) {
      // The trimmed text is assigned to content only when the first two checks pass; an OK with
      // blank text takes the else branch and saves nothing.
      if(displayable == this.contentBox && command == this.okCommand && (this.content = this.contentBox.getString().trim()).length() > 0) {
         this.content = TextUtil.replaceAll(this.content, "\n", "");
         RecordStore2.write(SettingKeys.autoChatKey, this.content);
         Display.getDisplay(GameMidlet.instance).setCurrent(MainCanvas.instance);
         MainCanvas.chatPanel.openInputBox(FarmStrings.autoChatMenus[0][8], new Menu((byte)3), 1);
         // The chat input is opened first, so its text field exists when the default pause is
         // written into it.
         MainCanvas.chatPanel.textField.setText(Integer.toString(SettingKeys.defaultPause));
      } else {
         Display.getDisplay(GameMidlet.instance).setCurrent(MainCanvas.instance);
      }
   }

   public final void perform() {
      Display.getDisplay(GameMidlet.instance).setCurrent(this.contentBox);
   }
}
