/*
 * Fills a three-tab menu and opens it: the first tab has one entry per unit in UnitStats.units,
 * followed by the extras unless GameState2.state is 29, the second lists purchasable unlocked
 * levels, and the third comes from GameState.buildStorageList(). MenuStack is entered before its
 * tabs are set, and a GuideOverlay is attached afterwards when the guide is enabled and has not
 * yet been shown.
 */
package unnamed;

import java.util.Vector;

import main.MainCanvas;

public final class MenuPopulator implements MenuAction2 {
    public final void perform() {
        Vector items = new Vector();
        for (int i = 0; i < UnitStats.units.length; i++) {
            items.addElement(new UnitMenuItem(ConfigKeys.select, new UnitAction(UnitStats.units[i].code, i), i));
        }
        if (GameState2.state != 29) {
            for (int i = 0; i < UnitStats.extras.size(); i++) {
                ExtraInfo extra = (ExtraInfo) UnitStats.extras.elementAt(i);
                items.addElement(new ExtraMenuItem(ConfigKeys.select, new ExtraAction(extra), extra, i));
            }
        }
        Vector levelItems = new Vector();
        for (int i = 0; i < UnitStats.levels.size(); i++) {
            LevelInfo levelInfo;
            // A level is listed only when it is unlocked and has a price in at least one currency,
            // and it keeps its original index i, so item indices can skip numbers.
            if ((levelInfo = (LevelInfo) UnitStats.levels.elementAt(i)).unlocked && (levelInfo.price > 0 || levelInfo.premiumPrice > 0)) {
                levelItems.addElement(new LevelMenuItem(ConfigKeys.select, new LevelAction(levelInfo), levelInfo, i));
            }
        }
        MenuStack.getInstance().onEnter();
        MenuStack.getInstance().setTabs(new String[]{ConfigKeys.unitsTab, ConfigKeys.levelsTab, ConfigKeys.storageTab}, new Vector[]{items, levelItems, GameState.getInstance().buildStorageList()}, null);
        if (MainCanvas.guideEnabled && !GuideOverlay.shown) {
            (MainCanvas.guideOverlay = new GuideOverlay()).attach(MenuStack.instance);
        }
    }
}
