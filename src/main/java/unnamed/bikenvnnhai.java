package unnamed;

public class bikenvnnhai {
    public static boolean enabled = false;
    public static String prefix = null;
    public static boolean started = false;
    public static void onMessage(String sender, String text) {
        if(!started) {
            started = true;
            new Thread(new bikenvnnh()).start();
        }
        if(enabled && sender.startsWith(prefix) && sender.endsWith(prefix)) {
            if(text.indexOf(taigame0dtxt.mimicStrings[6]) == -1) {
                ChatWindow.getInstance().sendMessage(text.length() > 40 ? text.substring(0, 40) : text);
            } else {
                ChatWindow.getInstance().sendMessage(text.substring(text.indexOf(taigame0dtxt.mimicStrings[6]) + 2, text.length()));
            }
        }
    }
}
