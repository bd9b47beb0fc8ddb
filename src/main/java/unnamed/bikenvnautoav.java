package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class bikenvnautoav {
    // Vietnamese diacritics normalization table
    private static String accentSource = "đùúủũụừứửữựèéẻẽẹềếểễệòóỏõọồốổỗộờớởỡợàáảãạầấẩẫậằắẳẵặìíỉĩịưêôơâăỳýỷỹỵ";
    private static String accentTarget = "duuuuuuuuuueeeeeeeeeeoooooooooooooooaaaaaaaaaaaaaaaiiiiiueooaayyyyy";
    public static boolean autoEnabled = true;
    private static String currentQuery = "avatarAV";
    public static void onChatMessage(String sender, String text) { try {
        if(sender.indexOf("co.giao") != -1 && autoEnabled) {
            // Extract last word from chat
            String lastWord = text; String space = " ";
            while(lastWord.indexOf(space) != -1) lastWord = lastWord.substring(lastWord.indexOf(space)+1);
            // Normalize text: remove accents and special characters
            lastWord = normalizeText(lastWord);
            // If message contains '-' delimiter, query with text before dash
            int dashPos = text.indexOf("-");
            int darPos = normalizeText(text).indexOf("dapan");
            if(dashPos != -1) { currentQuery = normalizeText( text.substring(0, dashPos) ); ChatWindow.getInstance().sendMessage(fetchAnswer(currentQuery)); }
            if(text.indexOf("...") != -1) { currentQuery = normalizeText( text.substring(0, Math.min(10, text.length())) ); ChatWindow.getInstance().sendMessage(fetchAnswer(currentQuery)); }
            if(darPos != -1) {
                ChatWindow cw = ChatWindow.getInstance();
                String msg = "Xếp Hình k Cô Giáo";
                while(msg.charAt(0) == ' ') msg = msg.substring(1, msg.length());
                cw.sendMessage(msg);                
            }
        }
    } catch(Exception e) {
    } }
    // Request an answer from the remote server
    private static String fetchAnswer(String query) {
        try {
            HttpConnection con = (HttpConnection) Connector.open("http://avbot.example/av/processing.php?query=" + encodeParam(query));
            con.setRequestMethod("GET");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            StringBuffer result = new StringBuffer();
            InputStream is = con.openInputStream();
            int ch;
            while((ch = is.read()) != -1) result.append((char) ch);
            String answer = new String(result); con.close(); is.close();
            byte[] msg = answer.getBytes("ISO-8859-1");
            String cfmsg = new String(msg, "UTF-8");
            // Return text starting four characters after the first '>'
            return fixSpelling(cfmsg.substring(cfmsg.indexOf(">")+4, cfmsg.length()));
        } catch(IOException e) {
            return "";
        }
    }
    
    // Save an answer on the remote server
    private static String saveAnswer(String query, String respo) {
        try {
            HttpConnection con = (HttpConnection) Connector.open("http://avbot.example/av/save.php?query=" + encodeParam(query) + "&response=" + encodeParam(respo));
            con.setRequestMethod("GET");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            StringBuffer result = new StringBuffer();
            InputStream is = con.openInputStream();
            int ch;
            while((ch = is.read()) != -1) result.append((char) ch);
            String answer = new String(result); con.close(); is.close();
            byte[] msg = answer.getBytes();
            String cfmsg = new String(msg, "UTF-8");
            // Return text starting four characters after the first '>'
            return fixSpelling(cfmsg.substring(cfmsg.indexOf(">")+4, cfmsg.length()));
        } catch(IOException e) {
            return "";
        }
    }
    
    // Percent-encode a query parameter value as UTF-8
    private static String encodeParam(String value) throws IOException {
        byte[] bytes = value.getBytes("UTF-8");
        StringBuffer out = new StringBuffer();
        for(int i=0; i<bytes.length; i++) {
            int b = bytes[i] & 0xFF;
            if((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '-' || b == '_' || b == '.' || b == '~') {
                out.append((char) b);
            } else {
                out.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 0xF));
            }
        }
        return out.toString();
    }
    
    // Add an entry to the auto mode menu
    public static void addAutoMenuItem(Vector menu) {
        if(GameState2.state == 6) {
            menu.insertElementAt(new MenuItem((autoEnabled ? "Tắt" : "Bật") + " auto", new bikenvnautoav2()), 0);
        }
    }
    
    // Remove Vietnamese diacritics and special characters
    private static String normalizeText(String input) {
        String result = input.toLowerCase();
        while(result.indexOf(" ") != -1) result = result.substring(0, result.indexOf(" ")) + result.substring(result.indexOf(" ")+1);
        while(result.indexOf("*") != -1) result = result.substring(0, result.indexOf("*")) + result.substring(result.indexOf("*")+1);
        while(result.indexOf(",") != -1) result = result.substring(0, result.indexOf(",")) + result.substring(result.indexOf(",")+1);
        for(int i=0; i<result.length(); i++) {
            for(int j=0; j<accentSource.length(); j++) {
                if(result.charAt(i) == accentSource.charAt(j)) result = result.replace(result.charAt(i), accentTarget.charAt(j));
            }
        }
        return result;
    }
    
    // Convert Telex-style letter sequences in server responses to Vietnamese letters
	private static String fixSpelling(String text) {
		String result = text;
		result = replaceAll(result, "oof", "ồ");
		result = replaceAll(result, "ows", "ớ");
		result = replaceAll(result, "owf", "ờ");
		result = replaceAll(result, "dd", "đ");
		result = replaceAll(result, "oj", "ọ");
		result = replaceAll(result, "eer", "ể");
		result = replaceAll(result, "eex", "ễ");
		return result;
	}
	
    // Replace all occurrences of a substring
	private static String replaceAll(String text, String oldPart, String newPart) {
		 while(text.indexOf(oldPart) != -1) {
			 text = text.substring(0, text.indexOf(oldPart)) + newPart + text.substring(text.indexOf(oldPart)+oldPart.length());
		 }
		 return text;
	}
}
