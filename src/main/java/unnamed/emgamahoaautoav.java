/*
 * Reads a table of masked strings from the resource /emgaautoav once when the class loads, and
 * getString returns them by index. Loading stops at the end of the stream or on any IOException,
 * keeping the strings read so far. decodeChars separately rebuilds a string from an int array.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

public final class emgamahoaautoav {
    private static final Vector strings = loadStrings();

    // each entry: masked length, key, then the masked UTF-8 bytes
    private static Vector loadStrings() {
        DataInputStream dis = new DataInputStream("".getClass().getResourceAsStream("/emgaautoav"));
        Vector vector = new Vector();
        try {
            while (true) {
                int maskedLength = dis.readInt();
                int key = dis.readInt();
                int length = maskedLength ^ key;
                byte[] data = new byte[length];
                dis.read(data);
                for (int i = 0; i < data.length; i++) {
                    // The mask is key shifted right by key % 26, cut to a byte by the compound
                    // assignment; a key of 4660 shifts by 6 and gives 72.
                    data[i] ^= key >> key % 26;
                }
                vector.addElement(new String(data, "UTF-8"));
                System.gc();
            }
        } catch (EOFException unused) {
            return vector;
        } catch (IOException unused) {
            return vector;
        }
    }

    public static String getString(int i) {
        return (String) strings.elementAt(i);
    }

    public static String decodeChars(int[] arr) {
        String str = "";
        for (int i = 0; i < arr.length; i++) {
            // Each element minus the array length is written in decimal and read back as octal: in
            // a two-element array, 13 becomes 11 and then char 9. Any digit 8 or 9 in that decimal
            // form throws NumberFormatException.
            int x = Integer.parseInt(Integer.toString(arr[i] - arr.length), 8);
            str = new StringBuffer().append(str).append((char) x).toString();
        }
        return str;
    }
}
