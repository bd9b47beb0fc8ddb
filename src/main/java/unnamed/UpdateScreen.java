package unnamed;

final class UpdateScreen extends Thread {
    public UpdateScreen(boolean flag) {
    }
}
