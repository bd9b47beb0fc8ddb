/*
 * Stores one UTF-8 string per named record store, in record 1. read opens the store without
 * creating it and returns null when the store is missing, holds no records or cannot be read.
 * write creates the store when needed, then overwrites record 1 or adds it as the first record,
 * and logs the store name on failure.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/** One text value per record store, kept in its first record. */
public final class RecordStore2 {
    public static String read(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, false);
            try {
                // The first record added to a new store gets ID 1, which is why write's addRecord
                // and this getRecord(1) meet on the same record; an empty store yields null rather
                // than text.
                return store.getNumRecords() > 0 ? new String(store.getRecord(1), "UTF-8") : null;
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            return null;
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public static void write(String name, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            byte[] data = value.getBytes("UTF-8");
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            ErrorLogger.logError(name);
        } catch (java.io.IOException e) {
            ErrorLogger.logError(name);
        }
    }
}
