package unnamed;

/** Buys one animal of this kind (code) with xu. */
final class UnitAction implements MenuAction2 {
    private final int code;

    /**
     * index is not kept; only code goes to the server.
     */
    public UnitAction(int code, int index) {
        this.code = code;
    }

    public final void perform() {
        AlertFlags.purchasePending = true;
        NetworkSender.getInstance().sendBuy((short) code, (byte) 1, 2);
    }
}
