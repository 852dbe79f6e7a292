/*
 * Opens the JavaPOS line display "LD Demo", writes text to it and closes it, logging each step
 * into a Swing text area. open must run before display or close, because it creates the
 * LineDisplay held in ld. Exceptions are caught in each method and appended to the log.
 */
import static jpos.LineDisplayConst.DISP_DT_BLINK;
import static jpos.LineDisplayConst.DISP_DT_NORMAL;

import java.util.Date;

import javax.swing.JTextArea;

import jpos.LineDisplay;

/** LineDisplay Test. */

class ldtest {

    public LineDisplay ld;
    JTextArea jta;

    /**
     * Sleep.
     * 
     * @param ms
     */
    void waitx(int ms) {
        try {
            // Thread.sleep throws InterruptedException if the thread is interrupted; the wait then
            // ends early and the error is logged.
            Thread.sleep(ms);
        }
        catch (Exception e) {
            jta.append("\n waitx error: " + e);
        }
    }

    /**
     * Constructor.
     * 
     * @param jta TextArea for output
     */
    public ldtest(JTextArea jta) {
        super();
        this.jta = jta;
    }

    public void open() {
        jta.append("\n --- opening ld");
        try {
            ld = new LineDisplay();
            ld.open("LD Demo");
            ld.claim(1000);
            ld.setDeviceEnabled(true);
            jta.append("\n --- ld opened");
        }
        catch (Exception e) {
            jta.append("\n" + e);
        }
    }

    public void close() {
        try {
            jta.append("\n --- closing ld");
            // Release is only legal while claimed, so an unclaimed display goes straight to close.
            if (ld.getClaimed()) {
                ld.setDeviceEnabled(false);
                ld.release();
            }
            ld.close();
            jta.append("\nJPOS LD Demo - finished");
        }
        catch (Exception e) {
            jta.append("\nJPOS LD Demo - baddly finished \n" + e);
        }
    }

    public void display() {
        try {
            jta.append("\n --- display on ld ");
            // Three writes in order: an empty string, a fixed message, then the current date shown
            // blinking.
            ld.displayText("", DISP_DT_NORMAL);
            ld.displayText("This is a PD test!", DISP_DT_NORMAL);
            ld.displayText(new Date().toString(), DISP_DT_BLINK);
            jta.append("\n --- display finished ");
        }
        catch (Exception e) {
            jta.append("\n" + e);
        }
    }

}
