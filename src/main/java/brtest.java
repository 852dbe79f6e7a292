/*
 * Drives a JavaPOS Scanner named "BR Demo" and writes its progress and scanned data into a Swing
 * text area. open must run first: it creates the scanner, registers this object as its data
 * listener, then opens, claims and enables it with data events and decoding turned on. Each scan
 * reaches dataOccurred, which logs the raw data, decoded label and type, then turns data events
 * back on; test logs the same fields on demand. close undoes the setup in reverse order, and every
 * method reports its exceptions in the text area instead of throwing.
 */
import javax.swing.JTextArea;

import jpos.Scanner;
import jpos.events.DataEvent;
import jpos.events.DataListener;

/** Barcode Reader Test. */

class brtest implements DataListener {

    /**
     * Created in open and null until then, so dataOccurred, test and close depend on open having
     * run first.
     */
    Scanner br;
    JTextArea jta = null;

    /**
     * Constructor.
     * 
     * @param jta TextArea for output
     */
    public brtest(JTextArea jta) {
        super();
        this.jta = jta;
    }

    public void dataOccurred(DataEvent brde) {
        String s = " --- brde: " + Integer.toString(brde.getStatus()) + ", " + brde.getSource().toString();
        jta.append("\n\n" + s);
        try {
            jta.append("" + new String(br.getScanData()) + ", " + br.getScanData().length);
            jta.append("" + new String(br.getScanDataLabel()) + ", " + br.getScanDataLabel().length);
            jta.append("" + br.getScanDataType());
            // Under JavaPOS a delivered data event clears DataEventEnabled, so without this line
            // only the first scan would be reported.
            br.setDataEventEnabled(true); // -- re-enable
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
        // The buffer holds "abc"; deleting from index 2 up to 3 removes the 'c', so the log line
        // shows "ab".
        sb.delete(2, 3);
        jta.append("\n --- opening br: " + System.getProperty("user.dir") + ", " + sb.toString() + ", " + 10);
        try {
            br = new Scanner();
            br.addDataListener(this);
            jta.append("");
            br.open("BR Demo");
            jta.append("\n --- claim br");
            br.claim(1000);
            jta.append("\n --- enable br");
            br.setDeviceEnabled(true);
            br.setDataEventEnabled(true); // -- enable data events
            // With decoding on, getScanDataLabel returns the decoded label rather than the raw
            // data.
            br.setDecodeData(true); // -- get decoded data strings
            jta.requestFocusInWindow();
        }
        catch (Exception e) {
            jta.append(" open failed: " + e);
        }
        // This line sits after the try block, so it is appended even when opening failed.
        jta.append("\n --- br is ready");
    }

    public void close() {
        try {
            jta.append("\n --- closing br");
            br.removeDataListener(this);
            if (br.getClaimed()) {
                br.setDeviceEnabled(false);
                br.release();
            }
            br.close();
            jta.append("\n JPOS BR Demo - finished");
        }
        catch (Exception e) {
            jta.append("\n JPOS BR Demo - baddly finished: " + e);
        }
    }

    public void test() {
        try {
            jta.append("\n");
            jta.append("" + br.getDataCount());
            jta.append("" + new String(br.getScanData()));
            jta.append("" + new String(br.getScanDataLabel()));
            jta.append("" + br.getScanDataType());
            br.setDataEventEnabled(true); // -- re-enable
            jta.requestFocusInWindow();
        }
        catch (Exception e) {
            jta.append(" test failed: " + e);
        }
    }

}
