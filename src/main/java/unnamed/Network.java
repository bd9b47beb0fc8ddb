/*
 * Reads from two static sources, of which at most one is open at a time: open and connect both
 * call close first. read decodes the store's first record as UTF-8, while fetch reads the whole
 * stream to its end. Any failure leaves the text empty, and before cuts off everything from the
 * first separator onward.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Reads one text at a time: from a record store (open, read) or from a resource or a URL
 * (connect, fetch). Both give the text before the separator, and "" when there is none.
 */
public final class Network {
    private static RecordStore store;
    private static InputStream input;

    public static void open(String name) {
        close();
        try {
            // false means the store is never created, so a missing store leaves store null and
            // read returns "".
            store = RecordStore.openRecordStore(name, false);
        } catch (RecordStoreException e) {
            store = null;
        }
    }

    public static String read(String separator) {
        String text = "";
        try {
            if (store != null && store.getNumRecords() > 0) {
                // Record IDs start at 1, and only that first record is read.
                text = new String(store.getRecord(1), "UTF-8");
            }
        } catch (RecordStoreException e) {
        } catch (IOException e) {
        }
        return before(text, separator);
    }

    public static void connect(String source) {
        close();
        try {
            // A source without "://" is loaded as a classpath resource; otherwise it is opened
            // through the Generic Connection Framework.
            input = source.indexOf("://") == -1 ? "".getClass().getResourceAsStream(source) : Connector.openInputStream(source);
        } catch (IOException e) {
            input = null;
        }
    }

    public static String fetch(String separator) {
        StringBuffer text = new StringBuffer();
        try {
            if (input != null) {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                for (int b; (b = input.read()) != -1; ) {
                    bytes.write(b);
                }
                text.append(new String(bytes.toByteArray(), "UTF-8"));
            }
        } catch (IOException e) {
        }
        return before(text.toString(), separator);
    }

    private static String before(String text, String separator) {
        // With "a|b|c" and separator "|" this gives "a".
        int end = text.indexOf(separator);
        return end == -1 ? text : text.substring(0, end);
    }

    public static void close() {
        try {
            if (store != null) {
                store.closeRecordStore();
            }
            if (input != null) {
                input.close();
            }
        } catch (RecordStoreException e) {
        } catch (IOException e) {
        }
        // Both fields are cleared even when closing throws, so the next open or connect starts
        // from nothing.
        store = null;
        input = null;
    }
}
