package unnamed;

/** The board game's labels, by the index GemBoardScreen reads. */
public final class Texts {
    public static final String[] lines = {
        "Tắt AI", "Bật AI", "Lượt của bạn", "Thắng: ", "Thua: ", "Chờ đối thủ...", "Combo x",
        "Hết nước đi", "Auto Menu", "Chơi lại"
    };
}
