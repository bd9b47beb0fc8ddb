package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/** Keeps the errors of this run and writes them to the console when flushed. */
public final class ErrorLogger {
    /**
     * Static and unbounded: entries pile up until flush, and nothing else empties the list.
     */
    private static final Vector errors = new Vector();

    public static void logError(String text) {
        errors.addElement(text);
    }

    /**
     * Prints in the order the errors were logged, then empties the list, so a second flush prints
     * nothing already printed.
     */
    public static void flush() {
        for (int i = 0; i < errors.size(); i++) {
            System.err.println(errors.elementAt(i));
        }
        errors.removeAllElements();
    }

    /**
     * Any RecordStoreException, including a store that does not exist, is ignored, and the caller
     * is not told.
     */
    public static void deleteRecord(String name) {
        try {
            RecordStore.deleteRecordStore(name);
        } catch (RecordStoreException e) {
        }
    }
}
