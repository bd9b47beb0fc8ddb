/*
 * Constant Vietnamese texts for the game's own screens, plus two resource names, and a name suffix
 * that adds nothing.
 */
package unnamed;

/** Labels and messages of the game's own screens. */
public final class Strings {
    /**
     * This and boardPack are resource names rather than text shown to the user.
     */
    public static final String packetType = "packet";
    public static final String boardPack = "board";
    public static final String closeText = "Đóng";
    public static final String helpText = "Hướng dẫn";
    public static final String kickText = "Đuổi";
    public static final String leaveText = "Rời phòng";
    public static final String passText = "Bỏ lượt";
    public static final String playersText = "Người chơi";
    public static final String selectText = "Chọn";
    public static final String startText = "Bắt đầu";
    public static final String waitText = "Chờ...";
    public static final String loginText = "Đăng nhập";
    public static final String menuText = "Menu";
    /**
     * Scene.paintScreen appends the scene number directly, so the trailing space separates the
     * two.
     */
    public static final String sceneText = "Khu ";
    public static final String usernameLabel = "Tài khoản:";
    public static final String passwordLabel = "Mật khẩu:";
    public static final String connecting = "Đang kết nối...";
    public static final String emptyLogin = "Bạn chưa nhập tài khoản hoặc mật khẩu!";
    public static final String disconnected = "Mất kết nối!";
    public static final String cannotConnect = "Không kết nối được máy chủ!";
    public static final String optionsText = "Tùy chọn";
    public static final String exitText = "Thoát";
    public static final String farmText = "Nông trại";
    public static final String helpMenuText = "Trợ giúp";

    /**
     * Returns an empty string, so appending it to a player's name leaves the name unchanged.
     */
    public static String playerSuffix() {
        return "";
    }
}
