package unnamed;

/** "Khu NPC Thần Tài": moves the user to a zone of the shopping area; zone 0, the one offered, is the shopping zone's map. */
final class ZoneAction implements MenuAction2 {
    private static final int[] ZONE_MAPS = {23};
    private final int zone;

    public ZoneAction(int zone) {
        this.zone = zone;
    }

    public final void perform() {
        // Only zone 0 has a map; any other zone number throws ArrayIndexOutOfBoundsException.
        GameManager2.getInstance().changeMap(ZONE_MAPS[zone]);
    }
}
