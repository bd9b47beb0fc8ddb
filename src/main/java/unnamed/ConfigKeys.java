/*
 * Fixed strings shared across the client: the names of its record stores and resources, the server
 * address it falls back to, and the Vietnamese labels its menus and messages show. All are
 * compile-time constants except resourcePath, so a change here reaches every use.
 */
package unnamed;

/** Names the client keeps its data under, and the labels of the player menus. */
public final class ConfigKeys {
    /**
     * The next three are the names of the stores the client keeps data under; renaming one loses
     * access to what was saved under the old name.
     */
    public static final String storeName = "avatarkey";
    public static final String infoSource = "/info.txt";
    public static final String settingsStore = "settings";
    public static final String loginStore = "login";
    public static final String serverProperty = "Game-Server";
    /**
     * A socket URL in the form that Connector.open takes.
     */
    public static final String defaultServer = "socket://localhost:19000";
    /**
     * From here down the values are shown to the user; ChatSender uses players, chatList,
     * settings, members and icons as menu titles and row prefixes.
     */
    public static final String homeLabel = "Về nhà";
    public static final String select = "Chọn";
    public static final String back = "Quay lại";
    public static final String chat = "Chat";
    public static final String actions = "Hành động";
    public static final String chatList = "D.S chat";
    public static final String clearHistory = "Xóa lịch sử";
    public static final String conversation = "Hội thoại";
    public static final String details = "Chi tiết";
    public static final String icons = "Biểu tượng";
    public static final String info = "Thông tin";
    public static final String leave = "Rời nhóm";
    public static final String members = "Thành viên";
    public static final String message = "Tin nhắn";
    public static final String mute = "Tắt tiếng";
    public static final String players = "Người chơi";
    public static final String profileNotice = "Bạn cần cập nhật hồ sơ!";
    public static final String reload = "Tải lại";
    public static final String request = "Kết bạn";
    public static final String settings = "Cài đặt";
    public static final String social = "Giao lưu";
    public static final String unitsTab = "Vật nuôi";
    public static final String levelsTab = "Hạt giống";
    public static final String storageTab = "Kho";

    /**
     * Always the resource root, the same leading "/" that infoSource already carries.
     */
    public static String resourcePath() {
        return "/";
    }
}
