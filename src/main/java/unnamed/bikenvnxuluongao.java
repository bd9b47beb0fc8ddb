package unnamed;

import main.MainCanvas;

public class bikenvnxuluongao implements InputboxConstants {
    public static final long siteName = 3635642310209794663L;
    public static byte CONST_1;
    private static boolean checkedNews = false;
    public static final byte version = 14;
    private static boolean warned = false;
    
    public static MsgboxListener msgboxListener = null;
    private static String site;
    
    // Open input box
    public static void inputbox(String title, MenuAction2 callback, int type) {
        MainCanvas.chatPanel.openInputBox(title, callback, type);
        MainCanvas.lastChatPanel = MainCanvas.chatPanel;
    }
    
    // Get input text
    public static String getInput() {
        return MainCanvas.chatPanel.textField.getText();
    }
    
}
