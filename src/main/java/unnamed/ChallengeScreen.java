package unnamed;

/** "Nhà bếp": the kitchen cooks the harvested produce in storage into animal food; the server says what came of it. */
final class ChallengeScreen implements MenuAction2 {
    public final void perform() {
        // Sends the request only; the reply reports the result.
        NetworkSender.getInstance().sendCook();
    }
}
