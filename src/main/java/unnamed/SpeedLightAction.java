package unnamed;

import java.util.Vector;

import main.MainCanvas;

/**
 * Speed vs Light: "Tốc độ" makes the game loop wait a short time between frames, "Ánh sáng" a
 * longer one, lighter on the phone. The choice is saved under modSpeedStrings[0], which
 * MenuFactory's static block reads back at the next start.
 */
final class SpeedLightAction implements MenuAction2 {
    private static final long SPEED_DELAY = 10L;
    private static final long LIGHT_DELAY = 100L;
    private final long delay;

    /**
     * With delay 0 this shows the choice menu, and each choice is a SpeedLightAction with its own
     * delay.
     */
    public SpeedLightAction() {
        this(0L);
    }

    private SpeedLightAction(long delay) {
        this.delay = delay;
    }

    public final void perform() {
        // 0 marks the menu entry, so neither choice may use a delay of 0.
        if (delay == 0L) {
            Vector items = new Vector();
            items.addElement(new MenuItem(FarmStrings.modSpeedStrings[2], new SpeedLightAction(SPEED_DELAY)));
            items.addElement(new MenuItem(FarmStrings.modSpeedStrings[3], new SpeedLightAction(LIGHT_DELAY)));
            items.addElement(MainCanvas.closeItem);
            MainCanvas.showMenu(FarmStrings.modSpeedStrings[1], items);
        } else {
            // Applied at once and saved as text, e.g. "100" for Light.
            MenuFactory.frameDelay = delay;
            RecordStore2.write(FarmStrings.modSpeedStrings[0], Long.toString(delay));
            MainCanvas.showMessage(FarmStrings.autoChatMenus[0][9]);
        }
    }
}
