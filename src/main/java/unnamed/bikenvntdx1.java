package unnamed;

import java.util.Vector;

import main.MainCanvas;

// Repeatedly sends an action until stopped, pausing after every 10,000 sends
public final class bikenvntdx1 implements MenuAction2, Runnable {
    public static boolean running = false;
    public static int selectedIndex = 0;
    private static int selectedType = -1;
    private final int selection;
    private final boolean fromMenu;
    public bikenvntdx1(boolean fromMenu, int selection) { this.fromMenu = fromMenu; this.selection = selection; }
    
    private static String getLabel() {
        String type;
        switch(selectedType) {
        case 5: type = FarmStrings.jewelMessages[1]; break;
        case 6: type = FarmStrings.jewelMessages[2]; break;
        case 7: type = FarmStrings.jewelMessages[3]; break;
        case 8: type = FarmStrings.jewelMessages[4]; break;
        case 2: type = FarmStrings.jewelMessages[7]; break;
        case 3: type = FarmStrings.jewelMessages[8]; break;
        default: type = FarmStrings.jewelMessages[10]; break;
        }
        return type;
    }
    
    public final void perform() {
        if(!fromMenu) { running = false; }
        if(running) { 
            MenuFactory.showScreen(FarmStrings.jewelMessages[11], FarmStrings.jewelMessages[12] + getLabel() + FarmStrings.jewelMessages[13],
                                   new bikenvntdx1(false, -1));
            return;
        }
        if(selection == -1) {
            Vector menu = new Vector();
        	menu.addElement(new MenuItem(FarmStrings.jewelMessages[14], new bikenvntdx1(true, 5)));
        	menu.addElement(new MenuItem(FarmStrings.jewelMessages[15], new bikenvntdx1(true, 6)));
    	MenuManager.getInstance().show(menu, 2);
        	return;
        }
        selectedType = selection; new Thread(this).start();
    }
    
    public final void run() {
        MainCanvas.showMessage(new StringBuffer(FarmStrings.jewelMessages[23]).append(getLabel()).append(FarmStrings.jewelMessages[24]).toString());
        running = true; int loopCount = 0;
        while(running) {
            if(GameState2.state != 23) { running = false; }
            ChatWindow.getInstance().sendAction(selectedIndex, 0, selection);
            if(++loopCount >= 10000) { loopCount = 0; System.gc(); TextUtil.sleep(1500); }
        }
    }
}
