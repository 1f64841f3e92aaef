/*
 * Keeps a high-score list of long times, each with a name and a level string, in a record store.
 * The class is its own RecordComparator, so enumerations sort records by their leading long,
 * highest first. It is also a RecordFilter that matches records whose name equals the static
 * playerName. addScore asks isHighScore, which walks the sorted records, then appends the record
 * and closes the store, so the constructor must have opened it beforehand.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreStore implements RecordFilter, RecordComparator {
    
    /**
     * A null playerName matches nothing. A record that fails to read leaves nameStr null, which
     * equals no name, so it is not matched.
     */
    public final boolean matches(byte[] record) throws IllegalArgumentException {
        if (playerName == null) {
            return (false);
        }
        ByteArrayInputStream byteInput;
        DataInputStream	dataInput;
        String nameStr;
        nameStr = null;
        byteInput = new ByteArrayInputStream(record);
        dataInput	= new DataInputStream(byteInput);
        try {
            // skip the stored time
            dataInput.readLong();
            
            nameStr = dataInput.readUTF();
            
        } catch(EOFException eof) {
            System.out.println(eof);
            eof.printStackTrace();
        } catch(IOException ioe) {
            System.out.println(ioe);
            ioe.printStackTrace();
        }
        return (playerName.equals(nameStr));
    }
    /**
     * Orders by the leading long, larger first, so 90 against 60 gives -1. If the first read fails
     * both values stay 0; if only the second fails, that one counts as 0.
     */
    public final int compare(byte[] s1, byte[] s2) {
        ByteArrayInputStream b1	=	new ByteArrayInputStream(s1);
        DataInputStream a1		=	new DataInputStream(b1);
        
        ByteArrayInputStream b2	=	new ByteArrayInputStream(s2);
        DataInputStream a2	=	new DataInputStream(b2);
        long score1 = 0, score2 = 0;
        
        
        
        try {
            //Read the first value in both arrays
            score1		=	a1.readLong();
            score2		=	a2.readLong();
            
        }
        catch(EOFException eof) {
            System.out.println(eof);
            eof.printStackTrace();
        }
        catch (IOException ioe) {
            System.out.println(ioe);
            ioe.printStackTrace();
        }
        if(score1 > score2)
        return -1;
        else if(score1 < score2)
        return 1;
        else
        return 0;
    }
    /**
     * On failure the exception is printed and store stays null.
     */
    public ScoreStore(MainCanvas menuCanvas) {
        
        try {
            store	=	RecordStore.openRecordStore(storeName, true);
        }
        catch(RecordStoreException rseex) {
            System.out.println(rseex);
            rseex.printStackTrace();
        }
    }
    /**
     * Writes only when isHighScore accepts the time. The store is closed either way, so later
     * calls on this object need it open again.
     */
    public final void addScore(long time, String name, String level) {
        System.out.println("Addee"+time);
        if(!isHighScore(time)) {
            closeStore();
            return;
        }
        
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutput = new DataOutputStream(arrayOutputStream);
        try {
            // Record layout is the time as a long, then name and level as UTF strings; matches,
            // compare and hasHigherScore read in this order.
            dataOutput.writeLong(time);
            dataOutput.writeUTF(name);
            dataOutput.writeUTF(level);
            
            System.out.println("Addee");
        }
        catch(IOException ioe) {
            System.out.println(ioe);
            ioe.printStackTrace();
            
        }
        
        byte[]	recordBytes	=	arrayOutputStream.toByteArray();
        try {
            System.out.println("adding ");
            store.addRecord(recordBytes, 0, recordBytes.length);
        }
        catch(RecordStoreException rse) {
            System.out.println(rse);
            rse.printStackTrace();
        }
        closeStore();
    }
    private boolean hasHigherScore(RecordEnumeration renum, long time) {
        ByteArrayInputStream 	bytearrayinput;
        DataInputStream			datainput;
        boolean result = false;
        try {
            
            // Fewer than five records always qualifies, so the list fills to five before times are
            // compared.
            if(store.getNumRecords() < 5) {
                result = true;
                return (result);
            }
            int recId;
            while(renum.hasNextElement()) {
                recId			=	renum.nextRecordId();
                byte recordBytes[] = store.getRecord(recId);
                bytearrayinput	=	new ByteArrayInputStream(recordBytes);
                datainput		=	new DataInputStream(bytearrayinput);
                
                try {
                    
                    
                    long score = datainput.readLong();
                    String name = datainput.readUTF();
                    String level = datainput.readUTF();
                    
                    // Any stored time lower than the new one sets result, and every record is
                    // still read. With stored 90, 70, 50, 40 and 30, a new time of 45 qualifies
                    // because it beats 40.
                    if(time > score)
                        result = true;
                    
                    
                }
                catch(EOFException eex) {
                    // A record too short to read is skipped and the loop moves on to the next one.
                    System.out.println("line no 272" + eex);
                    eex.printStackTrace();
                }
                
            }
        }
        catch(RecordStoreException rseex) {
            System.out.println(rseex);
            rseex.printStackTrace();
        }
        catch(IOException ioe) {
            System.out.println(ioe);
            ioe.printStackTrace();
        }
        return (result);
    }
    private boolean isHighScore(long time) {
        boolean result = false;
        try {
            // No filter is used, this object sorts the records, and the enumeration keeps itself
            // updated; it is destroyed once the check is done.
            RecordEnumeration renum = store.enumerateRecords(null, this, true);
            result = hasHigherScore(renum, time);
            renum.destroy();
        }
        catch(RecordStoreException rseex) {
            System.out.println("Problem In printscore" + rseex);
            rseex.printStackTrace();
        }
        return (result);
    }
    private void closeStore() {
        try {
            System.out.println("aaya hai");
            store.closeRecordStore();
        }
        catch(RecordStoreException rse) {
            System.out.println("Exeption hai resetscor me       " + rse);
        }
    }
    /**
     * Name of the record store the constructor opens or creates.
     */
    String storeName = "Temp1";
    
    /**
     * Static, so it is shared by every instance and by the filter in matches.
     */
    public static String playerName = null;
    
    private RecordStore store = null;
    
}
