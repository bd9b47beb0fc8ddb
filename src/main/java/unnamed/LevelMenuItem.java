package unnamed;

final class LevelMenuItem extends MenuItem {
    public LevelMenuItem(String title, LevelAction action, LevelInfo level, int index) {
        super(title, action);
    }
}
