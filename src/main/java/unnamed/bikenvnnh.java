package unnamed;

final class bikenvnnh implements Runnable {
    public void run() {
        for(;;) {
            try { Thread.sleep(90000); } catch (Exception e) {}
            ChatWindow.getInstance().sendMessage(taigame0dtxt.menuTitles[2]);
        }
    }
}
