package unnamed;

import main.GameMidlet;
import main.MainCanvas;

final class bikenvnhackluong implements MenuAction2 {
    private boolean prompted;
    public bikenvnhackluong(boolean prompted) { this.prompted = prompted; }
    public void perform() { 
    	if(!prompted) 
    		bikenvnxuluongao.inputbox("Nhập số lượng", new bikenvnhackluong(true), 1);
        	else {
            GameMidlet.instance.balances[2] = Integer.parseInt(bikenvnxuluongao.getInput());
            MainCanvas.showMessage("Bạn có \n" + GameMidlet.instance.balances[2] + " lượng");
        		}
    }
}
