import javax.microedition.rms.RecordStore;

public final class LevelStore {
    
    /**
     * Opens or creates the store. Failures are ignored, so store can stay null.
     */
    public LevelStore(MainCanvas menucan) {
        try {
            store	=	RecordStore.openRecordStore("LeveLock", true);
            store.enumerateRecords(null, null, true);
        }
        catch(Exception e) {
            
        }

    }
    public RecordStore store = null;
    
}
