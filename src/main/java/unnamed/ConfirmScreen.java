/*
 * Does the sowing on its own thread. It first waits briefly for a pending sale to settle, then
 * takes the storage order to pick the seed. It finally sends one use request per empty plot,
 * showing a loading line while it does. When seeds run short, a second instance built with buy set
 * runs behind a confirmation screen.
 */
package unnamed;

import java.util.Vector;

import main.MainCanvas;

/**
 * "Gieo hạt": sows every empty plot with the first seed in storage. With no seed at all it offers
 * the shop; with too few it asks to buy the rest through TextUtil.tryUnlock.
 */
final class ConfirmScreen implements MenuAction2, Runnable {
    /**
     * Set only in the instance handed to the confirmation screen, so the second pass buys instead
     * of asking again.
     */
    private final boolean buy;

    public ConfirmScreen() {
        this(false);
    }

    private ConfirmScreen(boolean buy) {
        this.buy = buy;
    }

    public final void perform() {
        // Runs on a new thread because run polls, sleeps and sends one request per plot.
        new Thread(this).start();
    }

    public final void run() {
        // a harvest just sent empties its plots once answered
        long start = System.currentTimeMillis();
        // Polls every 10 ms while sellConfirmed stays set, but gives up after 5 s and goes on
        // either way.
        while (AlertFlags.sellConfirmed && System.currentTimeMillis() - start < 5000L) {
            TextUtil.sleep(10);
        }
        Vector plots = GameState.messages;
        Vector empty = new Vector();
        for (int i = 0; i < plots.size(); i++) {
            if (((NetMessage) plots.elementAt(i)).kind == 1) {
                // Keeps the plot's index in GameState.messages, which is what use is later called
                // with.
                empty.addElement(new Integer(i));
            }
        }
        if (empty.isEmpty()) {
            MainCanvas.showMessage(FarmStrings.farmWarnings[4]);
            return;
        }
        LevelInfo seed = null;
        // Stops at the first stored item with a count above zero whose level is a seed, so storage
        // order decides the seed.
        for (int i = 0; i < GameState.items.size() && seed == null; i++) {
            Value value = (Value) GameState.items.elementAt(i);
            LevelInfo level = GameState.findLevel(value.key);
            if (value.count > 0 && level != null && level.seed) {
                seed = level;
            }
        }
        if (seed == null) {
            MenuFactory.showScreen(FarmStrings.dialogButtons[2], FarmStrings.noSeedMessages[0], new MenuPopulator());
            return;
        }
        // With 5 empty plots and 3 seeds, the first pass asks to buy; the buy pass calls
        // tryUnlock(seed.id, 5, 1) and then sows all 5.
        if (GameState.count(seed.id) < empty.size()) {
            if (!buy) {
                MenuFactory.showScreen(FarmStrings.dialogButtons[2], FarmStrings.noSeedMessages[1] + seed.name + "?", new ConfirmScreen(true));
                return;
            }
            TextUtil.tryUnlock(seed.id, empty.size(), 1);
        }
        MainCanvas.showLoading(FarmStrings.farmProgressMessages[0][2] + seed.name);
        for (int i = 0; i < empty.size(); i++) {
            NetworkSender.getInstance().use(((Integer) empty.elementAt(i)).intValue(), seed.id);
        }
        MainCanvas.showLoading(null);
        MainCanvas.showMessage(FarmStrings.farmProgressMessages[1][2]);
    }
}
