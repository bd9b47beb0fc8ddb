package unnamed;

public final class FarmStrings {

    public static final String waitingMessage = "Chờ xíu...";
    public static final String[][] farmMenus = new String[][] {
        { "Cây Trồng", "Vật Nuôi", "Chăm sóc smart", "Chăm sóc" }, 
        {"Cửa hàng", "Nhà kho", "Nhà bếp", "Gieo hạt lại", "Menu Team"}
    };
    public static final String[][] utilityMenus = new String[][] {
        {"Tiện ích", "Auto chat", "Auto kiss", "Auto click"}, 
        {"Sao chép", "Xem giờ", "Thức ăn", "Phòng game",  "Đua thú"}
    };
    public static final String[][] cropActions = new String[][] {
        {"sauco.png", "bonphan.png", "thuhoach.png", "gieohat.png"}, 
        {"Diệt sâu cỏ", "Bón phân", "Thu hoạch", "Gieo hạt", "Tưới nước", "Làm đất"}
    };

     
    public static final String[][] animalActions = new String[][] {
        {"choan.png", "chuabenh.png", "thuocbo.png", "ban.png"}, 
        {"Cho ăn", "Chữa bệnh", "Thuốc bổ", "Bán"}
    };
    public static final String[][] sellActions = new String[][] {
        {"ga.png", "vit.png", "ca.png", "heo.png", "coin.png"}, 
        {"Bán gà", "Bán vịt", "Bán cá", "Bán heo", "Bán tất cả"}
    };

    public static final String[][] farmProgressMessages = new String[][] {
        {
            "Đang tưới nước...", "Đang làm đất...", "Đang gieo hạt ", "Đang diệt sâu cỏ...", 
            "Đang thu hoạch...", "Đang bón phân ", "Đang chăm sóc tất cả..."
        }, 
        {
            "Đã tưới nước xong!", "Đã làm đất xong!", "Đã gieo hạt xong!", "Đã diệt sâu cỏ xong!", 
            "Đã thu hoạch xong!\nGieo hạt luôn?", "Đã bón phân xong!", "Đã chăm sóc xong!"
        }
    };

    public static final String[] noSeedMessages = new String[] {
        "Kho đã hết giống!\nVào cửa hàng mua thêm?", "Hết giống rồi!\nMua thêm giống ", "Hết thuốc trừ sâu rồi!\nBạn có muốn mua thêm?",
        "Hết thuốc diệt cỏ rồi!\nBạn có muốn mua thêm?", "Kho đã hết phân bón\nBạn có muốn mua thêm?"
    };
    public static final String farmKey = "farm";
    public static final String logoutLabel = "Đăng xuất";
    public static final String[] farmWarnings = {
        "Cây không có sâu cỏ!", "Tất cả cây đều khỏe!", 
        "Cây đã đến giờ thu hoạch!\nThu hoạch ngay không?", 
        "Không có gì để thu hoạch!", "Không có việc để làm!"
    };
    public static final String[] copyErrors = {
        "Bạn cần phải chỉ vào nhân vật muốn sao chép!", 
        "Có lỗi xảy ra! Bạn có muốn thử lại không?", "Có lỗi xảy ra!"
    };

    static {
        String[] hackMessages = {
            "Đang hack chờ xíu...", "Hack thời gian thu hoạch thành công!",
            "Vừa hack rùi, hack gì nữa!"
        };
    }
    public static final String[][] feedMenus = new String[][] {
        {"Không đói", "No bụng", "Hết thức ăn", "Chưa hỗ trợ"}, {
            "Đang cho ăn...", "Đã cho ăn xong!", "Không cho ăn\nTất cả đều không đói", 
            "Thức ăn không đủ!\nBạn có muốn mua thêm?"
        }
    };

    public static final String[][] healMenus = new String[][] {
        {
            "Đang chữa bệnh...", "Đã chữa bệnh xong!", "Không con nào bị bệnh\nTất cả đều khỏe", 
            "Đang bơm thuốc bổ ", "Đã bơm thuốc bổ xong!", "Tất cả đều khỏe\nKhông cần thuốc bổ"
        }, {
            "Khỏi tiêu chảy", "Hết thuốc tiêu chảy", "Khỏi cúm", "Hết thuốc cúm", "Đã bơm thuốc", 
            "Hết thuốc bổ!\nBạn có muốn mua thêm?", "Không đủ thuốc!\nBạn có muốn mua thêm?"
        }
    };

    public static final String[] sellMessages = new String[] {
        "Đang bán chờ xíu...", "Đã bán ", " con!\nVào cửa hàng mua thêm?", 
        "Em còn nhỏ", "Bơm thuốc bổ đã", "Bye bye T.T", "Không có gì để bán!"
    };
    public static final String[] dialogButtons = new String[] {
        "Đồng ý", "OK", "Có", "Không", "Hủy", "Bật", "Tắt"
    };
    public static final String[][] autoChatMenus = new String[][] {
        {
            "AutoChat", "Cài đặt AutoChat", "Đặt nội dung", "Hướng dẫn", 
            "Mỗi tin nhắn kết thúc bằng /n\nVí dụ: hihi/nhaha/nhehe\nThời gian nghỉ tính bằng giây", 
            "Chuc Mung Nam Moi/nhihi/nhaha/nhehe", "Đã khởi động AutoChat", 
            "AutoChat đã dừng lại", "Thời gian nghỉ", "Lưu cài đặt thành công!", 
            "Bộ gõ máy", "Bộ gõ game"
        }, {"Cài đặt Auto Kiss", "Đã khởi động Auto Kiss", "Auto Kiss đã dừng lại"}
    };

    public static final String[] greetings = new String[] {
        "Dậy sớm thế?", "Chúc buổi sáng tốt lành!", "Trưa rùi kìa", 
        "Online vui vẻ!", "Không học bài à =.=", "Không ngủ à?"
    };

    public static final String[] autoReplyMessages = new String[] {
        "Bật auto trả lời", "Tắt auto trả lời", "Bật auto giúp đỡ", 
        "Tắt auto giúp đỡ", "Auto trả lời đã khởi động", 
        "Auto trả lời đã dừng lại", "Auto giúp đỡ đã khởi động", 
        "Auto giúp đỡ đã dừng lại", "Bạn đã trả lời đúng ", 
        " câu hỏi tiếng Anh !", "Bạn đã trả lời đúng ", 
        " câu hỏi tiếng Việt !"
    };
    public static final String unknownCommandPrefix = "Unknow Command ";
    public static final String changeZoneLabel = "Chuyển khu";
    public static final String changeMapLabel = "Chuyển map";

    static {
        String[] healthMessages = {
            "No bụng", "Hết bệnh", "Khỏe mạnh", 
            "Có cây trồng được thu hoạch\nGieo hạt luôn không?"
        };
    }

    public static final String[] autoClickMessages = new String[] {
        "Cài đặt Auto Click", "Đặt phím", 
        "Mã phím:Thời gian (Nhiều mã cách nhau bằng dấu \",\"):", 
        "Quãng nghỉ (milli giây):", "Phím điều khiển (bật/tắt):", 
        "Mã phím:", "Ấn phím này sau (giây):", "Lưu", "Hủy", 
        "Lấy mã phím", 
        "- Phím điều khiển để Bật hoặc Tắt Auto. Mã phím thường dùng: Gọi = -10, (*) = 42, (#) = 35", 
        "- Quãng nghỉ là thời dừng để chống lag tính bằng milli giây (1s = 1000ms).", 
        "- Mã phím:Thời gian => VD: -3:1,-4:5,-5:0 nghĩa là nhấn phím sang trái (-3) sau 1 giây => 5 giây sau thì nhấn sang phải (-4) => rùi ngay lập tức nhấn OK (-5) => 1 giây sau quay lại nhấn sang trái (-3) ...cứ tiếp tục như vậy.", 
        "Bằng 0 sẽ ấn ngay khi tới lượt phím này", "Lỗi!", 
        "Không được để trống!", "2.5.0autoclick", 
        "Lưu cài đặt AutoClick thành công!", 
        "Nhấn phím để lấy mã...", "Auto Click đã dừng lại!", 
        "Có lỗi xảy ra.\nCài đặt AutoClick không hợp lệ!", 
        "Có lỗi xảy ra.\nVui lòng kiểm tra lại cài đặt AutoClick!", 
        "AutoClick chưa được cài đặt!", "AutoClick đã kích hoạt!", 
        "Cài đặt"
    };

    public static final String[] npcMessages = new String[] {
        "quyetdaik", "Thêm NPC thành công!", 
        "Thêm NPC thành công!", "Xóa D.S NPC", 
        "Danh sách NPC đã bị xóa!", "D.Sách NPC", "Thêm NPC"
    };
    public static final String[] modSpeedStrings = new String[] {
        "modspeed", "Speed vs Light", "Tốc độ", "Ánh sáng"
    };

    public static final String[] accountStrings = new String[] {
        "listacc", "Thêm NV", "Chuyển NV"
    };

    public static final String feedLabel = "Cho ăn mày";

    public static final String[] fishingMessages = new String[] {
        " con", "Auto câu cá đã kích hoạt!", 
        "Auto câu cá chưa được kích hoạt!", "Auto câu cá đã tắt!", 
        "Bật AutoFish", "Auto Fish"
    };
    public static final String[] marketMessages = new String[] {
        "Mua tối đa 99 vật phẩm!", "Số lượng mua quá nhiều!"
    };

    public static final String keySeparators[] = {
        "\n", "q"
    };

    public static final String chatModeStrings[] = {
        "modchat", "Kiểu gõ TV", "Telex", "Vni", "Normal", 
        "Lưu cài đặt thành công!"
    };

    public static final String smartAutoStrings[] = {
        "smartauto", "Smart Auto", "Đang kết nối lại", 
        "Tự động kết nối lại sau ", " giây"
    };

    public static final String jewelMessages[] = {
        "Auto Jewel", "bán Kim Cương Xanh!", 
        "bán Ngọc Huyền Bí!", "mua Kim Cương Xanh bằng xu!", 
        "mua Ngọc Huyền Bí bằng xu!", "mua Kim Cương Xanh bằng lượng!", 
        "mua Ngọc Huyền Bí bằng lượng!", "ghép Kim Cương Hi Vọng!", 
        "ghép Kim Cương Tím!", "đổi Ngọc Huyền Bí bằng điểm chuyên cần!", 
        "Có lỗi xảy ra!", "Dừng", "Đang auto ", "\nBạn có muốn dừng lại không?", 
        "Bán K.C.X", "Bán N.H.B", "Mua K.C.X (Xu)", 
        "Mua N.H.B (Xu)", "Mua K.C.X (Lượng)", 
        "Mua N.H.B (Lượng)", "Ghép K.C.H.V", "Ghép K.C.T", 
        "Đổi N.H.B", "Bắt đầu ", 
        "\nNếu bạn ra khỏi Khu Mua Sắm auto sẽ tự động dừng lại!", 
        "Đã nạp menu Auto Jewel\nVào menu tiện ích để sử dụng!"
    };

    public static final String[] autoMenuLabels = new String[] {
        "Tắt Auto", "Bật Auto", "Reset bộ đếm", "kcx: +", "nhb: +", 
        "Rương đồ đã đầy!", "Combo x", "Thời gian nghỉ (ms)", "Auto Menu", 
        "Khu mua sắm", "Thời gian nghỉ không hợp lệ!", 
        "Thời gian chờ (ms)", "Thời gian chờ không hợp lệ!", "2.5.0diamond", 
        "Bỏ hết NHB", "Bỏ hết KCX", "Cài đặt"
    };

    public FarmStrings() {
    }
}
