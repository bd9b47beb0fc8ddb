package unnamed;

import java.util.Vector;

import main.MainCanvas;

final class bikenvnpro implements MenuAction2 {
    private int actionId; 

    public bikenvnpro(int actionId) { this.actionId = actionId; }

    public final void perform() {
        switch(actionId) {
            case 1: {
                MainCanvas.closeMenus(); 
                GameManager2.getInstance().setMode(1);
                return;
            }

            case 2: {
                MainCanvas.closeMenus(); 
                GameManager2.getInstance().setMode(3);
                return;
            }

            case 3: {
                // Display player ID
                MainCanvas.showMessage(" ID : " + ChatSender.profile.id);
                return;
            }

            case 4: {
            Vector menu = new Vector();
    		menu.addElement(new taigame0dcx("a1", "", new taigame0dcx1()));
    		menu.addElement(new taigame0dcx("a2", "", new taigame0dcx2()));
    		menu.addElement(new taigame0dcx("a3", "", new taigame0dcx3()));
    		menu.addElement(new taigame0dcx("a4", "", new taigame0dcx4()));
    		menu.addElement(new taigame0dcx("a5", "", new taigame0dcx5()));
    		menu.addElement(new taigame0dcx("a6", "", new taigame0dcx6()));
    		menu.addElement(new taigame0dcx("a7", "", new taigame0dcx7()));
    		menu.addElement(new taigame0dcx("a8", "", new taigame0dcx8()));
    		menu.addElement(new taigame0dcx("a9", "", new taigame0dcx9()));
    		menu.addElement(new taigame0dcx("a10", "", new taigame0dcx10()));
    		menu.addElement(new taigame0dcx("a11", "", new taigame0dcx11()));
    		menu.addElement(new taigame0dcx("a12", "", new taigame0dcx12()));
    		GameState.openMenu(menu);
                return;
            }
            
            default: {
            Vector menu = new Vector();
    		menu.addElement(new taigame0dcx("1", "", new taigame0dhd1()));
    		menu.addElement(new taigame0dcx("2", "", new taigame0dhd2()));
    		menu.addElement(new taigame0dcx("3", "", new taigame0dhd3()));
    		menu.addElement(new taigame0dcx("4", "", new taigame0dhd4()));
    		menu.addElement(new taigame0dcx("5", "", new taigame0dhd5()));
    		menu.addElement(new taigame0dcx("6", "", new taigame0dhd6()));
    		menu.addElement(new taigame0dcx("7", "", new taigame0dhd7()));
    		menu.addElement(new taigame0dcx("8", "", new taigame0dhd8()));
    		menu.addElement(new taigame0dcx("9", "", new taigame0dhd9()));
    		menu.addElement(new taigame0dcx("10", "", new taigame0dhd10()));
    		menu.addElement(new taigame0dcx("11", "", new taigame0dhd11()));
    		menu.addElement(new taigame0dcx("12", "", new taigame0dhd12()));
    		GameState.openMenu(menu);
    		return;
            }
        }
    }
}
