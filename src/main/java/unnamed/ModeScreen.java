/*
 * Feeds on its own thread because NetworkSender.use blocks for up to 5 seconds on each animal. It
 * counts the hungry animals and says so when there are none. When food is short, it either asks
 * the question, with new ModeScreen(true) as the action for the answer, or buys the shortfall
 * first. It then feeds each hungry animal while food lasts, giving every animal one of three
 * labels.
 */
package unnamed;

import java.util.Vector;

import main.MainCanvas;

/**
 * "Cho ăn": feeds every hungry animal one food (130) each, with a label over each animal. When
 * the food is short it asks to buy it; buy is that question answered Có.
 */
final class ModeScreen implements MenuAction2, Runnable {
    private final boolean buy;

    public ModeScreen(boolean buy) {
        this.buy = buy;
    }

    public final void perform() {
        new Thread(this).start();
    }

    public final void run() {
        Vector animals = GameState.units;
        int hungry = 0;
        for (int i = 0; i < animals.size(); i++) {
            if (((BattleUnit) animals.elementAt(i)).hungry) {
                hungry++;
            }
        }
        if (hungry == 0) {
            MainCanvas.showMessage(FarmStrings.feedMenus[1][2]);
            return;
        }
        if (GameState.count(GameState.FOOD) < hungry) {
            if (!buy) {
                MenuFactory.showScreen(FarmStrings.dialogButtons[2], FarmStrings.feedMenus[1][3], new ModeScreen(true));
                return;
            }
            // Asks for food to cover the whole hungry count, not just the missing part.
            TextUtil.tryUnlock(GameState.FOOD, hungry, 2);
        }
        MainCanvas.showLoading(FarmStrings.feedMenus[1][0]);
        for (int i = 0; i < animals.size(); i++) {
            BattleUnit unit = (BattleUnit) animals.elementAt(i);
            if (!unit.hungry) {
                unit.label(FarmStrings.feedMenus[0][0]);
            } else if (GameState.count(GameState.FOOD) > 0) {
                NetworkSender.getInstance().use(unit.id, GameState.FOOD);
                unit.label(FarmStrings.feedMenus[0][1]);
            } else {
                unit.label(FarmStrings.feedMenus[0][2]);
            }
        }
        MainCanvas.showLoading(null);
        MainCanvas.showMessage(FarmStrings.feedMenus[1][1]);
    }
}
