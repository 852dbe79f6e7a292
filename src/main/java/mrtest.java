/*
 * Drives the JavaPOS magnetic stripe reader "MR Demo" and logs card data into a Swing text area.
 * open creates the MSR, registers this object for data events, then opens, claims and enables it,
 * reading tracks 1 to 3 with parsing and sentinels on. Each swipe calls dataOccurred, which logs
 * the four tracks with their byte lengths and the account number. test logs the parsed card fields
 * on demand, setJIS2 switches whether track 4 is read, and close reverses the setup. Every method
 * reports its exceptions in the text area.
 */
import static jpos.MSRConst.MSR_TR_1_2_3;
import static jpos.MSRConst.MSR_TR_1_2_3_4;

import javax.swing.JTextArea;

import jpos.MSR;
import jpos.events.DataEvent;
import jpos.events.DataListener;

/** Magnetic Stripe Reader Test. */

class mrtest implements DataListener {

    /**
     * Null until open runs; every other method dereferences it.
     */
    MSR mr;
    JTextArea jta = null;

    /**
     * Constructor.
     * 
     * @param jta TextArea for output
     */
    public mrtest(JTextArea jta) {
        super();
        this.jta = jta;
    }

    public void dataOccurred(DataEvent mrde) {
        String s = " --- mrde: " + Integer.toString(mrde.getStatus()) + ", " + mrde.getSource().toString();
        jta.append("\n\n" + s);
        try {
            jta.append("\n 1--> " + new String(mr.getTrack1Data()) + ", " + mr.getTrack1Data().length);
            jta.append("\n 2--> " + new String(mr.getTrack2Data()) + ", " + mr.getTrack2Data().length);
            jta.append("\n 3--> " + new String(mr.getTrack3Data()) + ", " + mr.getTrack3Data().length);
            jta.append("\n 4--> " + new String(mr.getTrack4Data()) + ", " + mr.getTrack4Data().length);
            jta.append("" + mr.getAccountNumber());
            // A delivered data event disables further events under JavaPOS, so this keeps later
            // swipes coming in.
            mr.setDataEventEnabled(true); // -- re-enable
        }
        catch (Exception e) {
            jta.append(" dataEvent failed: " + e);
        }
    }

    public void open() {

        StringBuffer sb = new StringBuffer(128);
        sb.append('a');
        sb.append('b');
        sb.append('c');
        // "abc" minus the character at index 2 leaves "ab" in the log line.
        sb.delete(2, 3);
        jta.append("\n --- opening mr: " + System.getProperty("user.dir") + ", " + sb.toString() + ", " + 10);
        try {
            mr = new MSR();
            mr.addDataListener(this);
            jta.append("");
            mr.open("MR Demo");
            jta.append("\n --- claim mr");
            mr.claim(1000);
            jta.append("\n --- enable mr");
            mr.setDeviceEnabled(true);

            mr.setDataEventEnabled(true);
            mr.setTracksToRead(MSR_TR_1_2_3);
            
            // Parsing fills the account number, name, expiration and other fields read in test;
            // transmitting sentinels keeps the start and end sentinel characters in the track
            // data.
            mr.setParseDecodeData(true);
            mr.setTransmitSentinels(true);
            
            jta.requestFocusInWindow();
        }
        catch (Exception e) {
            jta.append(" open failed: " + e);
        }
        // Appended after the try block, so it shows even when opening failed.
        jta.append("\n --- mr is ready");
    }

    public void close() {
        try {
            jta.append("\n --- closing mr");
            mr.removeDataListener(this);
            if (mr.getClaimed()) {
                mr.setDeviceEnabled(false);
                mr.release();
            }
            mr.close();
            jta.append("\n JPOS MR Demo - finished");
        }
        catch (Exception e) {
            jta.append("\n JPOS MR Demo - baddly finished: " + e);
        }
    }

    public void test() {
        try {
            jta.append("\n");
            jta.append("" + new String(mr.getTrack1DiscretionaryData()) + ", " + mr.getTrack1DiscretionaryData().length);
            jta.append("" + new String(mr.getTrack2DiscretionaryData()) + ", " + mr.getTrack2DiscretionaryData().length);
            jta.append("" + mr.getAccountNumber());
            jta.append("" + mr.getExpirationDate());
            jta.append("" + mr.getFirstName());
            jta.append("" + mr.getServiceCode());
            jta.append("" + mr.getSuffix());
            jta.append("" + mr.getSurname());
            jta.append("" + mr.getTitle());

            // Re-enabled here as well, so a swipe whose event was consumed does not leave the
            // reader silent.
            mr.setDataEventEnabled(true); // -- re-enable
            jta.requestFocusInWindow();
        }
        catch (Exception e) {
            jta.append(" test failed: " + e);
        }
    }

    public void setJIS2(boolean jb) {
        try {
            // true adds track 4 to the tracks read; false returns to tracks 1 to 3, as set in
            // open.
            if (jb) {
                mr.setTracksToRead(MSR_TR_1_2_3_4);
            } else {
                mr.setTracksToRead(MSR_TR_1_2_3);
            }
        }
        catch (Exception e) {
            jta.append("\n" + e);
        }
    }
    
}
