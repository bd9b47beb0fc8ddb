/*
 * Builds the entries of the game's menus by inserting MenuItem objects into a caller's Vector at
 * fixed positions, with some entries added only for certain GameState2 states or flags. It also
 * fetches promotional info once and caches it, and wraps a single action into a two-item menu with
 * a close entry. A one-time guard starts background services, and another helper starts an update.
 * A static block loads a saved frame delay when the class is initialised.
 */
package unnamed;

import java.util.Vector;

import main.GameMidlet;
import main.MainCanvas;

public final class MenuFactory {
    public static final byte platformFlag = GameMidlet.platformFlag;
    public static final String platformName = GameMidlet.platformName;
    public static final byte[] emptyBytes = new byte[]{'2', '0'};
    private static boolean initialized = false;
    /**
     * Defaults to 50 and is replaced in the static block when a saved value parses as a long.
     */
    public static long frameDelay = 50L;
    private static String cachedInfo;

    /**
     * Entries inserted later at index 0 push earlier ones down, so the conditional entries that
     * run last end up at the top. The reward or fishing entry is inserted last at 0, so it becomes
     * the first item.
     */
    public static void addMainMenuItems(Vector items) {
        items.insertElementAt(new MenuItem(FarmStrings.utilityMenus[0][0], new ShopScreen()), 0);
        items.insertElementAt(new MenuItem("Menu Vip", new bikenvn(1)), 1);
        items.insertElementAt(new MenuItem(FarmStrings.utilityMenus[0][1], new HelpScreen()), 2);
        items.insertElementAt(new MenuItem(FarmStrings.utilityMenus[0][2], new ProfileScreen()), 3);
        // Index size()-1 places the entry just before the current last element, for example [A,
        // Close] becomes [A, Logout, Close]. An empty vector would give index -1, which Vector
        // rejects.
        items.insertElementAt(new MenuItem(FarmStrings.logoutLabel, new ExitScreen()), items.size() - 1);
        items.insertElementAt(new MenuItem(FarmStrings.accountStrings[2], new AccountScreen()), items.size() - 1);
        MenuExtras.addMenuItems(items);
        if(GameState2.state == 3 || GameState2.state == 5) {
            items.insertElementAt(new MenuItem(FarmStrings.feedLabel, new ModeScreen(false)), 0);
        }

        if(GameState2.state == 6) {
            items.insertElementAt(new MenuItem(String.valueOf(bikenvnautoav.autoEnabled ? "" : "").concat(" Auto Anh-Việt"), new bikenvnautoav2()), 0);
        }

        if(GameState2.state == 23 && MissionLauncher.available != 0) {
            items.insertElementAt(new MenuItem(FarmStrings.jewelMessages[0], new MenuAction(1)), 0);
        }

        if(GameState2.state == 25) {
            items.insertElementAt(new MenuItem(FarmStrings.farmMenus[1][2], new ChallengeScreen()), 1);
            items.insertElementAt(new MenuItem(FarmStrings.farmMenus[1][0], new MenuPopulator()), 2);
            if(PromoScreen.enabled) {
                items.insertElementAt(new MenuItem(new StringBuffer().append(FarmStrings.dialogButtons[6]).append(" ").append(FarmStrings.smartAutoStrings[1]).toString(), new PromoScreen(false)), 0);
            }
        }

        if(RewardScreen.ready) {
            items.insertElementAt(new MenuItem(FarmStrings.fishingMessages[5], new ItemScreen(0)), 0);
        } else if(GameState2.state >= 13 && GameState2.state <= 16 && EventFlags.active != 0) {
            items.insertElementAt(new MenuItem(FarmStrings.fishingMessages[4], new RewardScreen(true)), 0);
        }

        if(GameState2.state != 40) {
            ;
        }

    }

    /**
     * The first six entries fill slots 0 to 5 in order, and the account entry is appended after
     * anything the caller already placed.
     */
    public static void addMiscMenuItems(Vector items) {
        items.insertElementAt(new MenuItem(FarmStrings.farmMenus[0][3], new bikenvn(2)), 0);
        items.insertElementAt(new MenuItem(FarmStrings.farmMenus[0][0], new RankScreen()), 1);
        items.insertElementAt(new MenuItem(FarmStrings.farmMenus[0][1], new FriendsScreen()), 2);
        items.insertElementAt(new MenuItem(FarmStrings.farmMenus[1][0], new MenuPopulator()), 3);
        items.insertElementAt(new MenuItem(FarmStrings.smartAutoStrings[1], new ScoreScreen()), 4);
        items.insertElementAt(new MenuItem(FarmStrings.logoutLabel, new ExitScreen()), 5);
        items.addElement(new MenuItem(FarmStrings.accountStrings[2], new AccountScreen()));
    }

    public static void addOptionsMenuItems(Vector items) {
        items.insertElementAt(new MenuItem(FarmStrings.accountStrings[1], new SkillScreen()), 0);
        items.insertElementAt(new MenuItem(FarmStrings.accountStrings[2], new AccountScreen()), 1);
        items.insertElementAt(new MenuItem(FarmStrings.modSpeedStrings[1], new SpeedLightAction()), 2);
        // This menu checks PromoFlags.enabled, while the main and help menus check
        // PromoScreen.enabled.
        if(PromoFlags.enabled) {
            items.insertElementAt(new MenuItem(new StringBuffer().append(FarmStrings.dialogButtons[6]).append(" ").append(FarmStrings.smartAutoStrings[1]).toString(), new PromoScreen(false)), 0);
        }

    }

    public static void addHelpMenuItems(Vector items) {
        items.insertElementAt(new MenuItem(FarmStrings.utilityMenus[1][3], new SoundScreen((byte)1)), 0);
        items.insertElementAt(new MenuItem(FarmStrings.accountStrings[2], new AccountScreen()), 1);
        if(PromoScreen.enabled) {
            items.insertElementAt(new MenuItem(new StringBuffer().append(FarmStrings.dialogButtons[6]).append(" ").append(FarmStrings.smartAutoStrings[1]).toString(), new PromoScreen(false)), 0);
        }

    }

    /**
     * The network fetch happens only while cachedInfo is null, so later calls do nothing. The
     * result is always the empty string; the fetched data goes into the PromoScreen fields. The
     * split must produce at least three parts, and getTextQ must return at least seven characters,
     * or this throws.
     */
    public static String loadInfo() {
        if(cachedInfo == null) {
            Network.connect(ConfigKeys.infoSource);
            String info = Network.fetch(FarmStrings.keySeparators[1]);
            PromoScreen.promoText = info;
            cachedInfo = info;
            PromoScreen.promoParts = TextUtil.splitString(info, FarmStrings.keySeparators[0]);
            PromoScreen.promoParts[2] = TextUtil.replaceAll(taigame0dtxt.brand, TextPool.getTextQ().substring(0, 7), "");
            Network.close();
        }

        return "";
    }

    /**
     * The menu holds the given action and then the shared close item from MainCanvas.
     */
    public static void showScreen(String label, String title, MenuAction2 action) {
        Vector items;
        (items = new Vector()).addElement(new MenuItem(label, action));
        items.addElement(MainCanvas.closeItem);
        MainCanvas.showMenu(title, items);
    }

    /**
     * Services start only on the first call; later calls return at once.
     */
    public static void initServices() {
        if(initialized) {
            return;
        }

        new ServiceStarter().start();
        initialized = true;
    }

    public static void startUpdate(boolean userAsked) {
        new UpdateScreen(userAsked).start();
    }

    static {
        String value;
        if((value = RecordStore2.read(FarmStrings.modSpeedStrings[0])) != null) {
            try {
                // If the saved text does not parse, the error is logged and frameDelay keeps its
                // current value.
                frameDelay = Long.parseLong(value);
            } catch (NumberFormatException e) {
                ErrorLogger.logError(FarmStrings.modSpeedStrings[0]);
            }
        }

    }
}
