/*
 * Builds the animal menus and heals sick animals. The public constructor gives action -1, whose
 * perform shows the top menu; its entries make FriendsScreen copies with action 1 or 3. Action 3
 * lists the sell choices. Any other action starts run on a new thread, which counts the sick
 * animals, may ask to buy medicine, then uses one medicine per animal.
 */
package unnamed;

import java.util.Vector;

import main.MainCanvas;

/**
 * "Vật Nuôi": the animal actions. Feeding is ModeScreen, tonic TaskWaiter and selling
 * DelayedRecheckTask, one per animal kind or all; healing (action 1) runs here, buying the
 * missing medicine through TextUtil.tryUnlock when answered Có.
 */
final class FriendsScreen implements MenuAction2, Runnable {
    /**
     * -1 for the top menu, 3 for the sell list; any other value heals.
     */
    private final int action;
    /**
     * Set only by the dialog's answer, so the second pass buys what is short instead of asking
     * again.
     */
    private final boolean buy;

    public FriendsScreen() {
        this(-1, false);
    }

    private FriendsScreen(int action, boolean buy) {
        this.action = action;
        this.buy = buy;
    }

    public final void perform() {
        Vector items = new Vector();
        switch (action) {
            case -1: {
                String[] labels = FarmStrings.animalActions[1];
                items.addElement(new MenuItem(labels[0], new ModeScreen(false)));
                items.addElement(new MenuItem(labels[1], new FriendsScreen(1, false)));
                items.addElement(new MenuItem(labels[2], new TaskWaiter()));
                items.addElement(new MenuItem(labels[3], new FriendsScreen(3, false)));
                MainCanvas.showMenu(FarmStrings.farmMenus[0][1], items);
                break;
            }
            case 3: {
                String[] labels = FarmStrings.sellActions[1];
                for (int i = 0; i < labels.length; i++) {
                    // Entries 0 to 3 pass 50 + 2 * i, so the third entry (i = 2) passes 54;
                    // entries past the fourth pass -1.
                    items.addElement(new MenuItem(labels[i], new DelayedRecheckTask(i < 4 ? 50 + 2 * i : -1)));
                }
                MainCanvas.showMenu(FarmStrings.animalActions[1][3], items);
                break;
            }
            default:
                new Thread(this).start();
                break;
        }
    }

    /** Heals every sick animal: medicine 131 for diarrhoea (disease 1), 132 for flu (2). */
    public final void run() {
        Vector sick = new Vector();
        // Indexed by disease, 1 or 2; slot 0 stays unused.
        int[] needed = new int[3];
        for (int i = 0; i < GameState.units.size(); i++) {
            BattleUnit unit = (BattleUnit) GameState.units.elementAt(i);
            if (unit.disease > 0) {
                sick.addElement(unit);
                needed[unit.disease]++;
            }
        }
        if (sick.isEmpty()) {
            MainCanvas.showMessage(FarmStrings.healMenus[0][2]);
            return;
        }
        if (GameState.count(GameState.DIARRHOEA_MEDICINE) < needed[1] || GameState.count(GameState.FLU_MEDICINE) < needed[2]) {
            // The answer runs FriendsScreen(1, true), which heals on a fresh thread with buy set.
            if (!buy) {
                MenuFactory.showScreen(FarmStrings.dialogButtons[2], FarmStrings.healMenus[1][6], new FriendsScreen(1, true));
                return;
            }
            TextUtil.tryUnlock(GameState.DIARRHOEA_MEDICINE, needed[1], 2);
            TextUtil.tryUnlock(GameState.FLU_MEDICINE, needed[2], 2);
        }
        MainCanvas.showLoading(FarmStrings.healMenus[0][0]);
        for (int i = 0; i < sick.size(); i++) {
            BattleUnit unit = (BattleUnit) sick.elementAt(i);
            int medicine = unit.disease == 1 ? GameState.DIARRHOEA_MEDICINE : GameState.FLU_MEDICINE;
            // Read before use, so the label tells whether stock was there: disease 2 without stock
            // picks healMenus[1][3].
            boolean had = GameState.count(medicine) > 0;
            NetworkSender.getInstance().use(unit.id, medicine);
            unit.label(FarmStrings.healMenus[1][(unit.disease - 1) * 2 + (had ? 0 : 1)]);
        }
        MainCanvas.showLoading(null);
        MainCanvas.showMessage(FarmStrings.healMenus[0][1]);
    }
}
