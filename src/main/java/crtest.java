/*
 * Opens two JavaPOS cash drawers, "CR Demo" and "CR Demo 2", independently and logs their status
 * events into a Swing text area. Each drawer has its own open, close and drawer-open method, and
 * open must come first because it creates the CashDrawer held in cr1 or cr2. Both drawers share
 * this one listener, so status lines tell them apart only by the source's string form. Failures
 * are caught and appended to the text area.
 */
import javax.swing.JTextArea;

import jpos.CashDrawer;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/** Cash Drawer Test. */

class crtest implements StatusUpdateListener {

    public CashDrawer cr1;
    public CashDrawer cr2;
    JTextArea jta;

    public void statusUpdateOccurred(StatusUpdateEvent crsu) {
        // The status code is logged as a raw integer, with no mapping to a name.
        String crsus = "\n --- crsu   " + Integer.toString(crsu.getStatus()) + "  " + crsu.getSource().toString();
        jta.append(crsus);
    }

    /**
     * Constructor.
     * 
     * @param jta TextArea for output
     */
    public crtest(JTextArea jta) {
        super();
        this.jta = jta;
    }

    public void open1() {
        jta.append("\n --- opening cr1");
        try {
            cr1 = new CashDrawer();
            cr1.addStatusUpdateListener(this);
            cr1.open("CR Demo");
            // The claim waits up to 1000 ms for exclusive access; enabling comes after it because
            // an exclusive JavaPOS device must be claimed before it can be enabled.
            cr1.claim(1000);
            cr1.setDeviceEnabled(true);
            jta.append("\n --- cr1 opened");
        }
        catch (Exception e) {
            jta.append("\n" + e);
        }
    }

    public void open2() {
        jta.append("\n --- opening cr2");
        try {
            cr2 = new CashDrawer();
            cr2.addStatusUpdateListener(this);
            cr2.open("CR Demo 2");
            cr2.claim(1000);
            cr2.setDeviceEnabled(true);
            jta.append("\n --- cr2 opened");
        }
        catch (Exception e) {
            jta.append("\n" + e);
        }
    }

    public void close1() {
        try {
            jta.append("\n --- closing cr1");
            cr1.removeStatusUpdateListener(this);
            // Disable and release only while the claim is held, since release on an unclaimed
            // device raises an exception and would skip the close that follows.
            if (cr1.getClaimed()) {
                cr1.setDeviceEnabled(false);
                cr1.release();
            }
            cr1.close();
            jta.append("\nJPOS CR Demo 1 - finished");
        }
        catch (Exception e) {
            jta.append("\nJPOS CR Demo 1 - baddly finished \n" + e);
        }
    }

    public void close2() {
        try {
            jta.append("\n --- closing cr2");
            cr2.removeStatusUpdateListener(this);
            if (cr2.getClaimed()) {
                cr2.setDeviceEnabled(false);
                cr2.release();
            }
            cr2.close();
            jta.append("\nJPOS CR Demo 2 - finished");
        }
        catch (Exception e) {
            jta.append("\nJPOS CR Demo 2 - baddly finished \n" + e);
        }
    }

    public void opendr1() {
        try {
            jta.append("\n --- open drawer 1");
            cr1.openDrawer();
            jta.append("\n --- dr1 opened: " + cr1.getDrawerOpened());
            // Blocks until the drawer is shut; per JavaPOS the numbers are beep timeout,
            // frequency, duration and delay, so after 1000 ms open a 100 Hz beep of 100 ms repeats
            // every 1000 ms.
            cr1.waitForDrawerClose(1000, 100, 100, 1000);
        }
        catch (Exception e) {
            jta.append("\n" + e);
        }
    }

    public void opendr2() {
        try {
            jta.append("\n --- open drawer 2");
            cr2.openDrawer();
            jta.append("\n --- dr2 opened: " + cr2.getDrawerOpened());
            cr2.waitForDrawerClose(1000, 100, 100, 1000);
        }
        catch (Exception e) {
            jta.append("\n" + e);
        }
    }

}
