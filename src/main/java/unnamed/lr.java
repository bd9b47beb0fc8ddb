package unnamed;

final class lr {
    public static void sendAction(byte action) {
    }
}
