/*
 * Holds the static strings the menus read: menu titles, mimic labels and dialog buttons as literal
 * arrays, with brand and moduleCodes set in the static initializer.
 */
package unnamed;

public final class taigame0dtxt {

    static String firstText, secondText;

    static String brand;
    static String menuTitles[] = new String[]{
            "Auto Cảm Xúc", "Auto Hành Động", "ToolBox.example"
    };
    static String mimicStrings[] = new String[]{
            "Nhái :))", "Bật", "Tắt", "Nhập tên nick nhái", "Đã bật chức năng nhái chat", "Đã tắt chức năng nhái chat", ":",
    };
    static String extraMimicStrings[];
    static String dialogButtons[] = new String[]{
            "Xong", "OK", "Hủy",
            "Hướng dẫn: Mỗi lời nhắn để ở mỗi dòng.",
            "NPC ông Già Noel",
    };
    static String moduleCodes[];
    static String extraStrings[];

    static {
        // Runs once at class initialization, so brand holds whatever choang321.getString(2)
        // returns before any menu reads these fields.
        brand = choang321.getString(2);
        moduleCodes = new String[]{
                "mr", "lr", "hr", "tr"
        };
    }
}
