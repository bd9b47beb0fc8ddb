package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

public final class choang321 {
    private static final Vector strings = loadStrings();
    
    // Load strings from encoded resource file
    private static Vector loadStrings() {
        DataInputStream is = 
            new DataInputStream("".getClass().getResourceAsStream("/choang321pro"));
        Vector result = new Vector();
        try {
            for(;;) {
               int header = is.readInt();
               int key = is.readInt();
               int length; 
               byte[] data = new byte[length = header ^ key];
               is.read(data);
               for(int i=0; i<data.length; i++) { data[i] ^= (key >> key % 26); }
               result.addElement(new String(data, "UTF-8"));
               System.gc();
            }
        } catch(EOFException e) {
        } catch(IOException e) {
        }
        return result;
    }
    
    // Get string by index
    public static String getString(int index) {
        return (String) strings.elementAt(index);
    }
    
    // Decode character array
    public static String decodeChars(int[] chars) {
        String result = "";
        for(int i=0; i<chars.length; i++) {
            char c = (char) Integer.parseInt(Integer.toString(chars[i] - chars.length), 8);
            result += c;
        }
        return result;
    }
}
