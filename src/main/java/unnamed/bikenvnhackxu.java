package unnamed;

import main.GameMidlet;
import main.MainCanvas;

final class bikenvnhackxu implements MenuAction2{
    private boolean prompted;
    public bikenvnhackxu(boolean prompted) { this.prompted = prompted; }
    public void perform() { 
    	if(!prompted) 
    		bikenvnxuluongao.inputbox("Nhập số tiền", new bikenvnhackxu(true), 1);
        	else {
            GameMidlet.instance.balances[0] = Integer.parseInt(bikenvnxuluongao.getInput());
            MainCanvas.showMessage("Tài khoản chính của bạn là:\n" + GameMidlet.instance.balances[0] + " $");
        		}
    }
}
