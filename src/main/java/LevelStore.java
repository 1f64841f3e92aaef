import javax.microedition.rms.RecordStore;

public final class LevelStore {
    
    /**
     * Opens or creates the store, then closes it. Failures are ignored, so store can stay null.
     */
    public LevelStore(MainCanvas menuCanvas) {
        try {
            store	=	RecordStore.openRecordStore("LeveLock", true);
            store.enumerateRecords(null, null, true).destroy();
            store.closeRecordStore();
        }
        catch(Exception e) {
            
        }

    }
    public RecordStore store = null;
    
}
