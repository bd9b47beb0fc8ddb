package unnamed;

/** Buys one of an extra with xu. */
final class ExtraAction implements MenuAction2 {
    private final ExtraInfo extra;

    public ExtraAction(ExtraInfo extra) {
        this.extra = extra;
    }

    public final void perform() {
        // The flag is set before the request goes out, so a reply that arrives at once already
        // finds it set.
        AlertFlags.purchasePending = true;
        NetworkSender.getInstance().sendBuy((short) extra.id, (byte) 1, 2);
    }
}
