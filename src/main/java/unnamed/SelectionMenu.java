/*
 * Shows a popup grid of icon items over the screen that opened it, for chat, social and icon
 * choices, and runs the chosen item's action. Callers build a Vector of items (runAction,
 * buildActionList, buildMainMenu) and pass it to setItems, which lays out the grid and enters the
 * screen. From then on updateAnimation slides the cells into their columns, handleInput moves the
 * selection by touch or keys, and paint draws the parent screen beneath the grid. Choosing an item
 * goes through onCommand(1), which closes the popup before it runs the item's callback screen or
 * its action code through runAction.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.MainCanvas;

public final class SelectionMenu extends BaseScreen {

    /**
     * Created on the first getInstance call and reused after that.
     */
    public static SelectionMenu instance;
    /**
     * Index in items of the highlighted entry; setItems resets it to 0 when a new list is shorter
     * than this index.
     */
    private int selectedIndex;
    /**
     * offsetX centres the grid horizontally and offsetY is its top edge; hit tests, icon positions
     * and the translate in paint all add these two values.
     */
    private int offsetX;
    private int offsetY;
    /**
     * itemSize is the side of one square cell, and itemStep is that size plus a 2 * Layout.scale
     * gap, used as both the column pitch and the row pitch.
     */
    private int itemSize;
    private int itemStep;
    /**
     * Cells per row, screenWidth / itemStep; item i sits in row i / columns and column i %
     * columns.
     */
    private int columns;
    /**
     * While true, paint draws no highlight frame on the selected cell. buildCommands sets it
     * outside state 0, a pointer release sets it, and a press over an item clears it.
     */
    private boolean scrolling = false;
    private Vector items;
    /**
     * Current horizontal position of each cell, animated by updateAnimation from -40 towards its
     * column position.
     */
    private short[] itemOffsets;
    /**
     * The screen to return to on close; it is also drawn underneath in paint and animated in
     * updateAnimation.
     */
    private BaseScreen parentScreen;
    private MenuItem defaultItem;
    /**
     * Action 21 sets this after sending a request, and action 6 clears it before sending one.
     */
    public boolean actionPending = false;
    private boolean dragging;
    /**
     * Time of the last press over an item, in tenths of a second.
     */
    private long lastTouchTime = 0L;

    public static SelectionMenu getInstance() {
        if (instance == null) {
            return instance = new SelectionMenu();
        }
        return instance;
    }

    /**
     * The parent is recorded only when arriving from another screen, so the onEnter call inside
     * setItems never makes this menu its own parent.
     */
    public final void onEnter() {
        if (MainCanvas.currentScreen != this) {
            parentScreen = MainCanvas.currentScreen;
        }
        buildCommands();
        super.onEnter();
    }

    public final void onCommand(int command, int param) {
        // Command 0 only closes. Command 1 closes first, then opens the selected item's callback
        // screen if it has one, or otherwise runs its action code with its param.
        switch (command) {
            case 0:
                close();
                break;
            case 1:
                close();
                MenuItem item;
                if ((item = (MenuItem) items.elementAt(selectedIndex)).callbackItem != null) {
                    item.callbackItem.onEnter();
                    return;
                }
                runAction(item.action, item.param);
                break;
        }
    }

    /**
     * In state 0 a back command (code 0) goes on the right soft key; in other states no command is
     * added and the highlight is hidden instead. The select command (code 1) becomes leftCommand
     * only in setItems, and only in state 0.
     */
    public final void buildCommands() {
        if (MainCanvas.state == 0) {
            rightCommand = new MenuItem(ConfigKeys.back, 0);
        } else {
            scrolling = true;
        }
        defaultItem = new MenuItem(ConfigKeys.select, 1);
    }

    /**
     * Returns to the parent and resets the chat's menuOpen flag that setItems set, then clears
     * leftCommand and dragging so the next opening starts without them.
     */
    private void close() {
        parentScreen.onEnter();
        if (ChatSender.activeChat != null) {
            ChatSender.activeChat.menuOpen = false;
        }
        leftCommand = null;
        dragging = false;
    }

    /**
     * Dispatches an action code from a menu item. param is the item's own value: actions 16, 18
     * and 19 use it as an index, and action 17 passes it on. Codes with no case, such as 14, do
     * nothing.
     */
    public final void runAction(int action, int param) {
        switch (action) {
            case 1:
                ChatSender.getInstance().openChatList();
                break;
            case 2: {
                // Action 2 opens a sub-grid of nine icon items, each built with its index i and
                // the shared id table.
                byte[] iconIds = new byte[]{4, 5, 6, 7, 8, 9, 10, 11, 12};
                Vector items = new Vector();
                for (int i = 0; i < iconIds.length; i++) {
                    items.addElement(new IndexedItem("", i, iconIds, i));
                }
                setItems(items);
                break;
            }
            case 3:
                buildActionList();
                break;
            case 4:
                ChatSender.fromMenu = true;
                ChatWindow.getInstance().open(GameMidlet.player.id);
                break;
            case 5:
                SoundManager.getInstance().setEnabled(false);
                break;
            case 6:
                actionPending = false;
                GameManager2.getInstance().sendRequest(GameMidlet.player.id);
                break;
            case 7:
                ChatSender.getInstance();
                ChatSender.openConversation(ChatSender.activeChat);
                break;
            case 8:
                GameManager2.getInstance().sendCode(26);
                MainCanvas.refresh();
                break;
            case 9:
                ChatSender.getInstance();
                ChatSender.clearHistory();
                break;
            case 10:
                ChatSender.getInstance();
                ChatSender.showMembers();
                break;
            case 11:
                ChatSender.fromMenu = true;
                ChatSender.getInstance();
                ChatSender.leaveChat();
                break;
            case 12:
                ChatSender.getInstance().openSettings();
                break;
            case 13:
                ChatSender.getInstance();
                ChatSender.showInfo();
                break;
            case 15:
                ChatSender.getInstance().openWith(GameMidlet.currentTarget);
                break;
            case 16: {
                ChatLine line;
                // Commands are listed by buildActionList (kind 1) and by buildMainMenu (kind 0).
                // Actions 16 and 18 send a command only when the entry at param has the matching
                // kind, tagged with the active chat's id, or -1 when there is no active chat.
                if ((line = (ChatLine) ChatSender.commands.elementAt(param)).kind == 1) {
                    GameManager2.getInstance().sendCommand(line.code, ChatSender.activeChat != null ? ChatSender.activeChat.id : -1);
                    return;
                }
                break;
            }
            case 17:
                GameManager2.getInstance().sendAction(param);
                break;
            case 18: {
                ChatLine line;
                if ((line = (ChatLine) ChatSender.commands.elementAt(param)).kind == 0) {
                    GameManager2.getInstance().sendCommand(line.code, ChatSender.activeChat != null ? ChatSender.activeChat.id : -1);
                    return;
                }
                break;
            }
            case 19: {
                byte[] iconIds = new byte[]{4, 5, 6, 7, 8, 9, 10, 11, 12};
                // Index 0 sends 4, the same value as iconIds[0].
                if (param == 0) {
                    ChatSender.getInstance();
                    ChatSender.sendIcon(4);
                } else {
                    ChatSender.getInstance();
                    ChatSender.sendIcon(iconIds[param]);
                }
                return;
            }
            case 20: {
                // Action 20 runs only for player status 0 or -5 while the app is not busy, the
                // same guard buildMainMenu uses; a selected object of type 5 opens its chat target
                // instead of a menu.
                if ((GameMidlet.player.status == 0 || GameMidlet.player.status == -5) && !AppFlags.busy) {
                    if (GameState2.selectedObject != null && ((Entity) GameState2.selectedObject).type == 5) {
                        ChatWindow.getInstance().openTarget(((ChatTarget) GameState2.selectedObject).targetId);
                        return;
                    }
                    // The items are added in the order chat, message, info, request, whatever
                    // order they were created in, and no grid is shown while MenuStack is the
                    // current screen.
                    Vector items = new Vector();
                    MenuItem chatItem = makeItem(ConfigKeys.chat, 4, 17);
                    MenuItem requestItem = makeItem(ConfigKeys.request, 6, 14);
                    MenuItem infoItem = makeItem(ConfigKeys.info, 21, 14);
                    MenuItem messageItem = makeItem(ConfigKeys.message, 15, 17);
                    items.addElement(chatItem);
                    items.addElement(messageItem);
                    items.addElement(infoItem);
                    items.addElement(requestItem);
                    if (MainCanvas.currentScreen != MenuStack.getInstance()) {
                        getInstance().setItems(items);
                    }
                }
                return;
            }
            case 21:
                // Action 21 sends the same request as action 6 but leaves actionPending set.
                GameManager2.getInstance().sendRequest(GameMidlet.player.id);
                actionPending = true;
                break;
        }
    }

    /**
     * Does nothing when there is no active chat. Otherwise it lists seven fixed chat actions
     * followed by every kind 1 command, passing each command's position in ChatSender.commands to
     * its item.
     */
    public final void buildActionList() {
        if (ChatSender.activeChat == null) {
            return;
        }
        Vector items = new Vector();
        items.addElement(makeItem(ConfigKeys.reload, 8, 12));
        items.addElement(makeItem(ConfigKeys.settings, 12, 2));
        items.addElement(makeItem(ConfigKeys.conversation, 7, 11));
        items.addElement(makeItem(ConfigKeys.clearHistory, 9, 13));
        items.addElement(makeItem(ConfigKeys.members, 10, 21));
        items.addElement(makeItem(ConfigKeys.leave, 11, 19));
        items.addElement(makeItem(ConfigKeys.details, 13, 22));
        if (ChatSender.commands.size() > 0) {
            for (int i = 0; i < ChatSender.commands.size(); i++) {
                ChatLine line;
                if ((line = (ChatLine) ChatSender.commands.elementAt(i)).kind == 1) {
                    items.addElement(new ChatMenuItem(line.title, i, line));
                }
            }
        }
        setItems(items);
    }

    /**
     * Builds the main popup under the same status and busy guards as action 20, and shows a
     * profile dialog instead when the selected object is a type 0 player with id -100.
     */
    public final void buildMainMenu() {
        if (GameMidlet.player.status != 0 && GameMidlet.player.status != -5) {
            return;
        }
        if (AppFlags.busy) {
            return;
        }
        if (GameState2.selectedObject != null && ((Entity) GameState2.selectedObject).type == 5) {
            ChatWindow.getInstance().openTarget(((ChatTarget) GameState2.selectedObject).targetId);
            return;
        }
        if (GameState2.selectedObject != null && ((Entity) GameState2.selectedObject).type == 0 && ((Player) GameState2.selectedObject).id == -100) {
            MainCanvas.showDialog(ConfigKeys.profileNotice, new ProfileInfoScreen());
            return;
        }
        // Entries go in this order: actions (state 0 only), social, icons, the chat sender's own
        // item (state 0 only), chat list unless player mode is 14, mute, the quick items when
        // state is above 0, and last every kind 0 command. The list is still built when it is
        // dropped at the end because MenuStack is current.
        Vector items = new Vector();
        MenuItem chatListItem = makeItem(ConfigKeys.chatList, 1, 1);
        MenuItem iconsItem = makeItem(ConfigKeys.icons, 2, 0);
        MenuItem actionsItem = makeItem(ConfigKeys.actions, 3, 20);
        MenuItem socialItem = makeItem(ConfigKeys.social, 20, 17);
        MenuItem muteItem = makeItem(ConfigKeys.mute, 5, 18);
        if (MainCanvas.state == 0) {
            items.addElement(actionsItem);
        }
        items.addElement(socialItem);
        items.addElement(iconsItem);
        if (MainCanvas.state == 0) {
            items.addElement(ChatSender.getInstance().menuItem);
        }
        if (GameMidlet.player.mode != 14) {
            items.addElement(chatListItem);
        }
        items.addElement(muteItem);
        if (MainCanvas.state > 0 && ChatSender.quickItems != null && ChatSender.quickItems.size() > 0) {
            for (int i = 0; i < ChatSender.quickItems.size(); i++) {
                ChatLine line = (ChatLine) ChatSender.quickItems.elementAt(i);
                items.addElement(new ChatItem(line.title, i, line));
            }
        }
        if (ChatSender.commands.size() > 0) {
            for (int j = 0; j < ChatSender.commands.size(); j++) {
                ChatLine line;
                if ((line = (ChatLine) ChatSender.commands.elementAt(j)).kind == 0) {
                    items.addElement(new ChatCommandItem(line.title, j, line));
                }
            }
        }
        if (MainCanvas.currentScreen == MenuStack.getInstance()) {
            return;
        }
        getInstance().setItems(items);
    }

    /**
     * Sets up the tabbed MenuStack with info and players tabs, then replaces each tab's items with
     * the result of buildListPage: the player's contacts for tab 0 and GameMidlet.playerList for
     * tab 1. It returns early while this popup is showing, and it enters MenuStack only when
     * MenuStack is not already current.
     */
    public static void openMainMenu() {
        Player player = GameMidlet.player;
        if (MainCanvas.currentScreen == instance) {
            return;
        }
        MenuStack.getInstance().tabbed = true;
        MenuStack.getInstance().setTabs(new String[]{ConfigKeys.info, ConfigKeys.players}, new Vector[]{ChatSender.getInstance().buildPlayerList(player), ChatSender.getInstance().buildList(GameMidlet.playerList, player.id, 1)}, null);
        MenuStack.getInstance().setTabItems(ChatSender.getInstance().buildListPage(player.contacts, 0, 0, false), 0);
        MenuStack.getInstance().setTabItems(ChatSender.getInstance().buildListPage(GameMidlet.playerList, 1, 0, true), 1);
        if (MainCanvas.currentScreen != MenuStack.getInstance()) {
            MenuStack.getInstance().onEnter();
        }
    }

    private MenuItem makeItem(String label, int action, int param) {
        return new TextMenuItem(label, action, param);
    }

    public final MenuItem makeCallbackItem(String label, MenuAction2 action, int param) {
        return new CallbackMenuItem(label, new ActionCallback(action), param);
    }

    /**
     * Replaces any previous list, lays the new one out as a grid and shows it, so the caller must
     * pass the complete item list.
     */
    public final void setItems(Vector items) {
        this.items = items;
        // item size grows with the layout scale on large screens
        if (MainCanvas.highResolution) {
            // Example: Layout.scale 2 gives 40 * 2 + 1 * 20 = 100 pixels, or 120 in state 1 on
            // screens wider than 300, and scale 1 gives 40.
            itemSize = 40 * Layout.scale + (Layout.scale - 1) * 20;
            if (MainCanvas.state == 1 && MainCanvas.screenWidth > 300) {
                itemSize += 20;
            }
        } else {
            itemSize = 30;
        }
        itemStep = itemSize + 2 * Layout.scale;
        offsetY = Layout.margin << 1;
        offsetX = 0;
        columns = MainCanvas.screenWidth / itemStep;
        // Example at low resolution with scale 1: itemStep is 32, so a 240-pixel screen holds 7
        // columns. Five items span 160 pixels and get offsetX 40, while nine items wrap and the
        // full 224-pixel row is centred with offsetX 8.
        if (items.size() * itemStep < MainCanvas.screenWidth) {
            offsetX = (MainCanvas.screenWidth - items.size() * itemStep) / 2;
        } else {
            offsetX = (MainCanvas.screenWidth - columns * itemStep) / 2;
        }
        // Every cell starts 40 pixels left of the grid origin, so updateAnimation slides it in.
        itemOffsets = new short[items.size()];
        for (int i = 0; i < itemOffsets.length; i++) {
            itemOffsets[i] = -40;
        }
        if (selectedIndex >= items.size()) {
            selectedIndex = 0;
        }
        if (ChatSender.activeChat != null && MainCanvas.state > 0) {
            ChatSender.activeChat.menuOpen = true;
        }
        if (MainCanvas.state > 0) {
            // Outside state 0 the grid is centred vertically, with the rows counted as size /
            // columns + 1; for example, 9 items in 7 columns give 2 rows and a top edge one
            // itemSize above centerY.
            offsetY = MainCanvas.centerY - (items.size() / columns + 1) * itemSize / 2;
        }
        // onEnter installs the commands from buildCommands, and only in state 0 is the left soft
        // key set after it.
        onEnter();
        if (MainCanvas.state == 0) {
            leftCommand = defaultItem;
        }
    }

    public final void updateAnimation() {
        parentScreen.updateAnimation();
        // slide each item towards its column position
        for (int i = 0; i < itemOffsets.length; i++) {
            if (itemOffsets[i] != i % columns * itemStep) {
                // Each frame closes a third of the gap by integer division. From -40 towards 32
                // the offset goes -16, 0, 10, 17 and so on, and it stops moving once the gap is
                // under 3 pixels, because the step then becomes 0.
                itemOffsets[i] = (short) (itemOffsets[i] + (i % columns * itemStep - itemOffsets[i]) / 3);
            }
        }
    }

    /**
     * Touch selects by hit-testing cells from last to first, with the same geometry paint uses; a
     * press over no cell closes the popup.
     */
    public final void handleInput() {
        if (MainCanvas.pointerPressed) {
            boolean matched = false;
            for (int i = items.size() - 1; i >= 0; i--) {
                if (MainCanvas.pointerIn(itemOffsets[i] + offsetX, offsetY + i / columns * itemStep, itemSize, itemSize)) {
                    selectedIndex = i;
                    dragging = true;
                    scrolling = false;
                    matched = true;
                    lastTouchTime = System.currentTimeMillis() / 100L;
                    break;
                }
            }
            if (!matched) {
                close();
            }
        }
        if (dragging) {
            if (System.currentTimeMillis() / 100L - lastTouchTime > 10L) {
                scrolling = false;
            }
            // A release over the pressed cell triggers it through onCommand(1), so close runs
            // twice, once here and once inside the command. A release over another cell or over
            // none only ends the drag.
            if (MainCanvas.pointerReleased) {
                dragging = false;
                scrolling = true;
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (MainCanvas.pointerIn(itemOffsets[i] + offsetX, offsetY + i / columns * itemStep, itemSize, itemSize)) {
                        if (i == selectedIndex) {
                            close();
                            onCommand(1, -1);
                        }
                        break;
                    }
                }
                MainCanvas.pointerReleased = false;
            }
        }
        // Key 4 moves to the previous item and key 6 to the next, wrapping at either end.
        if (MainCanvas.isKeyPressed(4)) {
            selectedIndex--;
            if (selectedIndex < 0) {
                selectedIndex = items.size() - 1;
            }
        } else if (MainCanvas.isKeyPressed(6)) {
            selectedIndex++;
            if (selectedIndex >= items.size()) {
                selectedIndex = 0;
            }
        } else if (MainCanvas.isKeyPressed(2)) {
            // Key 2 moves one row up. From the top row it jumps to the same column of the last
            // row, if that cell exists. Example with 10 items in 4 columns: index 1 gives -3, then
            // +4 = 1, then +8 = 9, which is selected; index 3 gives 11, past the end, so the
            // selection stays.
            int newIndex = selectedIndex - columns;
            if (newIndex < 0) {
                newIndex += columns;
                newIndex += items.size() / columns * columns;
                if (newIndex < items.size()) {
                    selectedIndex = newIndex;
                }
            } else {
                selectedIndex = newIndex;
            }
        } else if (MainCanvas.isKeyPressed(8)) {
            // Key 8 moves one row down, and a step past the end returns to the top of the same
            // column: index 9 with 4 columns gives 13, and 13 % 4 = 1.
            selectedIndex += columns;
            if (selectedIndex >= items.size()) {
                selectedIndex %= columns;
            }
        }
        super.handleInput();
    }

    /**
     * Draws the parent screen and the overlay first, then the player sprite unless mode is 14,
     * then the selected item's title above the grid, and last the cells, with frame 4 marking the
     * selection unless scrolling is set.
     */
    public final void paint(Graphics g) {
        parentScreen.render(g);
        MainCanvas.paintOverlay(g);
        if (GameMidlet.player.mode != 14) {
            GameMidlet.player.draw(g, GameMidlet.player.tileX * Layout.scale - Camera.getInstance().x, GameMidlet.player.tileY * Layout.scale - Camera.getInstance().y, false);
        }
        MenuItem currentItem = (MenuItem) items.elementAt(selectedIndex);
        MainCanvas.titleFont.drawString(g, currentItem.title, MainCanvas.centerX, offsetY - 15, 2);
        // After the translation to the grid origin, a cell's x is itemOffsets[i] and its y is its
        // row times itemStep; each icon is drawn itemStep / 2 in from the cell corner.
        g.translate(offsetX, offsetY);
        for (int i = items.size() - 1; i >= 0; i--) {
            int frame = 0;
            MenuItem item = (MenuItem) items.elementAt(i);
            if (i == selectedIndex && !scrolling) {
                frame = 4;
            }
            MainCanvas.frameRenderer.drawFrame(g, itemOffsets[i], i / columns * itemStep, itemSize, itemSize, frame);
            item.paintIcon(g, itemStep / 2 + itemOffsets[i], itemStep / 2 + i / columns * itemStep);
        }
        super.paint(g);
    }
}
