/*
 * With no action, it builds the crop menu from cropActions[1], where items 2 and 3 go to other
 * classes and each other index i becomes RankScreen(i). With an action set, run works on its own
 * thread: it scans the plots, collects pairs of plot index and item, checks the needed supplies,
 * then uses each pair in turn, each use waiting for the farm's answer.
 */
package unnamed;

import java.util.Vector;

import main.MainCanvas;

/**
 * "Cây Trồng": the crop actions on every plot. Harvest is SendBatchTask and sowing ConfirmScreen;
 * the others (0 pests and weeds, 1 fertiliser, 4 water, 5 till) run here. A missing supply asks
 * its question and, answered Có, is bought through TextUtil.tryUnlock before the work.
 */
final class RankScreen implements MenuAction2, Runnable {
    private final int action;
    private final boolean buy;

    public RankScreen() {
        this(-1, false);
    }

    private RankScreen(int action, boolean buy) {
        this.action = action;
        this.buy = buy;
    }

    public final void perform() {
        if (action >= 0) {
            new Thread(this).start();
            return;
        }
        Vector items = new Vector();
        String[] labels = FarmStrings.cropActions[1];
        for (int i = 0; i < labels.length; i++) {
            // The cast gives the nested conditional one common type.
            items.addElement(new MenuItem(labels[i], i == 2 ? new SendBatchTask() : i == 3 ? (MenuAction2) new ConfirmScreen() : new RankScreen(i, false)));
        }
        MainCanvas.showMenu(FarmStrings.farmMenus[0][0], items);
    }

    public final void run() {
        Vector plots = GameState.messages;
        Vector targets = new Vector();
        Vector uses = new Vector();
        int bugs = 0;
        int weeds = 0;
        for (int i = 0; i < plots.size(); i++) {
            NetMessage plot = (NetMessage) plots.elementAt(i);
            int use = 0;
            // Action 0 can give one plot two uses: pesticide through use, and herbicide added
            // straight away.
            if (action == 0 && plot.bugs) {
                use = GameState.PESTICIDE;
                bugs++;
            }
            if (action == 0 && plot.weeds) {
                targets.addElement(new Integer(i));
                uses.addElement(new Integer(GameState.HERBICIDE));
                weeds++;
            }
            // None of these branches match action 0, so for that action use keeps the pesticide
            // set above.
            if (action == 1 && plot.kind == 2 && !plot.fertilised) {
                use = GameState.FERTILISER;
            } else if (action == 4 && plot.kind == 2 && plot.dry) {
                use = GameState.WATER;
            } else if (action == 5 && plot.kind == 0) {
                use = GameState.HOE;
            }
            if (use != 0) {
                targets.addElement(new Integer(i));
                uses.addElement(new Integer(use));
            }
        }
        // Action 0 maps to index 3, 1 to 5, 4 to 0, and 5 to 1.
        int messageIndex = action == 0 ? 3 : action == 1 ? 5 : action == 4 ? 0 : 1;
        if (targets.isEmpty()) {
            MainCanvas.showMessage(FarmStrings.farmWarnings[action == 0 ? 0 : action == 4 ? 1 : 4]);
            return;
        }
        // The checks short-circuit, so the first missing supply asks its question and stops the
        // work. Only action 1 needs fertiliser, one per target; for other actions fertiliser and
        // any unused counts are 0 and pass.
        if (!stocked(GameState.PESTICIDE, bugs, 2) || !stocked(GameState.HERBICIDE, weeds, 3)
                || !stocked(GameState.FERTILISER, action == 1 ? targets.size() : 0, 4)) {
            return;
        }
        MainCanvas.showLoading(FarmStrings.farmProgressMessages[0][messageIndex]);
        for (int i = 0; i < targets.size(); i++) {
            NetworkSender.getInstance().use(((Integer) targets.elementAt(i)).intValue(), ((Integer) uses.elementAt(i)).intValue());
        }
        MainCanvas.showLoading(null);
        MainCanvas.showMessage(FarmStrings.farmProgressMessages[1][messageIndex]);
    }

    /** True when storage holds needed of item; else buys them when answered, or asks question n of noSeedMessages. */
    private boolean stocked(int item, int needed, int question) {
        if (GameState.count(item) >= needed) {
            return true;
        }
        if (buy) {
            TextUtil.tryUnlock(item, needed, 1);
            return true;
        }
        // The question's answer reruns the same action with buy set, so the next pass buys instead
        // of asking.
        MenuFactory.showScreen(FarmStrings.dialogButtons[2], FarmStrings.noSeedMessages[question], new RankScreen(action, true));
        return false;
    }
}
