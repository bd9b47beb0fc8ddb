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
   private final TextBox nameBox = new TextBox(FarmStrings.autoChatMenus[0][1], null, 1024, TextField.NON_PREDICTIVE);
   private final Command okCommand;
   private final Command cancelCommand;
   private String playerName;

   public NameInputScreen() {
      this.okCommand = new Command(FarmStrings.dialogButtons[0], Command.OK, 1);
      this.cancelCommand = new Command(FarmStrings.dialogButtons[4], Command.BACK, 1);
      this.playerName = RecordStore2.read(SettingKeys.playerNameKey);
      if(this.playerName == null || this.playerName.length() == 0) {
         this.playerName = FarmStrings.autoChatMenus[0][5];
      }

      this.nameBox.setTicker(new Ticker(taigame0dtxt.brand));
      this.nameBox.setString(this.playerName);
      this.nameBox.addCommand(this.okCommand);
      this.nameBox.addCommand(this.cancelCommand);
      this.nameBox.setCommandListener(this);
   }

   public final void commandAction(Command command, Displayable displayable) {
      if(displayable == this.nameBox && command == this.okCommand && (this.playerName = this.nameBox.getString().trim()).length() > 0) {
         this.playerName = TextUtil.replaceAll(this.playerName, "\n", "");
         RecordStore2.write(SettingKeys.playerNameKey, this.playerName);
         Display.getDisplay(GameMidlet.instance).setCurrent(MainCanvas.instance);
         MainCanvas.chatPanel.openInputBox(FarmStrings.autoChatMenus[0][8], new Menu((byte)3), 1);
         MainCanvas.chatPanel.textField.setText(Integer.toString(SettingKeys.selectedIndexKey));
      } else {
         Display.getDisplay(GameMidlet.instance).setCurrent(MainCanvas.instance);
      }
   }

   public final void perform() {
      Display.getDisplay(GameMidlet.instance).setCurrent(this.nameBox);
   }
}
