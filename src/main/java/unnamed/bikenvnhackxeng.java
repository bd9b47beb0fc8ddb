package unnamed;

import main.GameMidlet;
import main.MainCanvas;

final class bikenvnhackxeng implements MenuAction2 {
    private boolean prompted;
    public bikenvnhackxeng(boolean prompted) { this.prompted = prompted; }
    public void perform() { 
    	if(!prompted) 
    		bikenvnxuluongao.inputbox("Nhập số tiền", new bikenvnhackxeng(true), 1);
        	else {
            GameMidlet.instance.balances[3] = Integer.parseInt(bikenvnxuluongao.getInput());
            MainCanvas.showMessage("Tài khoản game của bạn là:\n" + GameMidlet.instance.balances[3] + " $");
        		}
    }
}
