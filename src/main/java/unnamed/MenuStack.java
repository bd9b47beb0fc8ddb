package unnamed;

import java.util.Vector;

public final class MenuStack extends BaseScreen {
    public static MenuStack instance;
    public boolean tabbed;

    public static MenuStack getInstance() {
        if (instance == null) {
            instance = new MenuStack();
        }
        return instance;
    }

    public final void setTabs(String[] titles, Vector[] tabs, Vector extra) {
    }

    public final void setTabItems(Vector items, int tab) {
    }
}
