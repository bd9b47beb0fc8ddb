/*
 * perform runs the care pass on a new thread so the network sends don't block the menu. run goes
 * through GameState.messages, addressing plots by their list position, then GameState.units,
 * addressing animals by id, and calls care once for each possible need. care counts its sends in
 * done, which picks the closing message.
 */
package unnamed;

import java.util.Vector;

import main.MainCanvas;

/**
 * "Chăm sóc smart": every care in one go with what storage holds, buying nothing: tills, waters,
 * clears bugs and weeds, fertilises the plots, then feeds, heals and gives tonic to the animals.
 */
final class SmartCareAction implements MenuAction2, Runnable {
    private int done;

    public final void perform() {
        new Thread(this).start();
    }

    public final void run() {
        done = 0;
        MainCanvas.showLoading(FarmStrings.farmProgressMessages[0][6]);
        Vector plots = GameState.messages;
        for (int i = 0; i < plots.size(); i++) {
            NetMessage plot = (NetMessage) plots.elementAt(i);
            care(i, plot.kind == 0, GameState.HOE);
            care(i, plot.kind == 2 && plot.dry, GameState.WATER);
            care(i, plot.bugs, GameState.PESTICIDE);
            care(i, plot.weeds, GameState.HERBICIDE);
            care(i, plot.kind == 2 && !plot.fertilised, GameState.FERTILISER);
        }
        Vector animals = GameState.units;
        for (int i = 0; i < animals.size(); i++) {
            BattleUnit unit = (BattleUnit) animals.elementAt(i);
            care(unit.id, unit.hungry, GameState.FOOD);
            care(unit.id, unit.disease == 1, GameState.DIARRHOEA_MEDICINE);
            care(unit.id, unit.disease == 2, GameState.FLU_MEDICINE);
            care(unit.id, unit.health < 100, GameState.TONIC);
        }
        MainCanvas.showLoading(null);
        MainCanvas.showMessage(done > 0 ? FarmStrings.farmProgressMessages[1][6] : FarmStrings.farmWarnings[4]);
    }

    private void care(int target, boolean needed, int item) {
        // Hoe and water are sent without a storage check; any other item is sent only while
        // GameState.count reports at least one, so a hungry animal with no food in storage is
        // skipped.
        if (needed && (item == GameState.HOE || item == GameState.WATER || GameState.count(item) > 0)) {
            NetworkSender.getInstance().use(target, item);
            done++;
        }
    }
}
