/*
 * Exercises two JavaPOS printers, "PP Demo" in pp1 and "PP Demo 2" in pp2, on their receipt
 * stations, and logs progress and events into a Swing text area. open1 and open2 create, open,
 * claim and enable each printer with this object as its output-complete and status listener; every
 * print method needs the matching open first. print1 and print2 run the same bitmap, transaction,
 * rotation and barcode sequence on one printer, in synchronous and asynchronous mode, while print3
 * interleaves both printers. printFontCP and printFontArea test character sets and free text on
 * pp1. An exception ends the current method and is logged.
 */
import static jpos.POSPrinterConst.PTR_BCS_Code39;
import static jpos.POSPrinterConst.PTR_BC_CENTER;
import static jpos.POSPrinterConst.PTR_BC_TEXT_BELOW;
import static jpos.POSPrinterConst.PTR_BM_LEFT;
import static jpos.POSPrinterConst.PTR_RP_NORMAL;
import static jpos.POSPrinterConst.PTR_RP_ROTATE180;
import static jpos.POSPrinterConst.PTR_S_RECEIPT;
import static jpos.POSPrinterConst.PTR_TP_NORMAL;
import static jpos.POSPrinterConst.PTR_TP_TRANSACTION;

import java.util.Date;

import javax.swing.JTextArea;

import jpos.POSPrinter;
import jpos.events.OutputCompleteEvent;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/** Printer Test. Station 2 is the receipt station. */

class pptest implements OutputCompleteListener, StatusUpdateListener {

    public POSPrinter pp1;
    public POSPrinter pp2;
    JTextArea jta = null;

    public void outputCompleteOccurred(OutputCompleteEvent ppoc) {
        // The output ID is the one the printer assigned to the finished asynchronous request.
        String ppocs = "\n --- ppoc   " + Integer.toString(ppoc.getOutputID()) + "  " + ppoc.getSource().toString();
        jta.append(ppocs);
    }

    public void statusUpdateOccurred(StatusUpdateEvent ppsu) {
        String ppsus = "\n --- ppsu   " + Integer.toString(ppsu.getStatus()) + "  " + ppsu.getSource().toString();
        jta.append(ppsus);
    }

    /**
     * Constructor.
     * 
     * @param jta TextArea for output
     */
    public pptest(JTextArea jta) {
        super();
        this.jta = jta;
    }

    /**
     * Sleep.
     * 
     * @param ms
     */
    void waitx(int ms) {
        try {
            Thread.sleep(ms);
        }
        catch (Exception e) {
            jta.append("\n waitx error: " + e);
        }
    }

    public void open1() {
        jta.append("\n --- opening pp1");
        try {
            pp1 = new POSPrinter();
            pp1.addOutputCompleteListener(this);
            pp1.addStatusUpdateListener(this);
            pp1.open("PP Demo");
            pp1.claim(1000);
            pp1.setDeviceEnabled(true);
            jta.append("\n --- pp1 opened");
            // Logs the supported character sets and receipt line widths, which are the values
            // printFontCP can choose from.
            jta.append("\n CharacterSetList=" + pp1.getCharacterSetList());
            jta.append("\n CharacterSet=" + pp1.getCharacterSet());
            jta.append("\n RecLineCharsList=" + pp1.getRecLineCharsList());
            jta.append("\n RecLineChars=" + pp1.getRecLineChars());
        }
        catch (Exception e) {
            jta.append("\n" + e);
        }
    }

    public void open2() {
        jta.append("\n --- opening pp2");
        try {
            pp2 = new POSPrinter();
            pp2.addOutputCompleteListener(this);
            pp2.addStatusUpdateListener(this);
            pp2.open("PP Demo 2");
            pp2.claim(1000);
            pp2.setDeviceEnabled(true);
            jta.append("\n --- pp2 opened");
        }
        catch (Exception e) {
            jta.append("\n" + e);
        }
    }

    public void close1() {
        try {
            jta.append("\n --- closing pp1");
            pp1.removeOutputCompleteListener(this);
            pp1.removeStatusUpdateListener(this);
            if (pp1.getClaimed()) {
                pp1.setDeviceEnabled(false);
                pp1.release();
            }
            pp1.close();
            jta.append("\n JPOS PP Demo 1 - finished");
        }
        catch (Exception e) {
            jta.append("\n JPOS PP Demo 1 - baddly finished \n" + e);
        }
    }

    public void close2() {
        try {
            jta.append("\n --- closing pp2");
            pp2.removeOutputCompleteListener(this);
            pp2.removeStatusUpdateListener(this);
            if (pp2.getClaimed()) {
                pp2.setDeviceEnabled(false);
                pp2.release();
            }
            pp2.close();
            jta.append("\n JPOS PP Demo 2 - finished");
        }
        catch (Exception e) {
            jta.append("\n JPOS PP Demo 2 - baddly finished \n" + e);
        }
    }

    public void print1() {
        try {
            jta.append("\n --- printing 1");
            Date date;
            if (pp1.getCoverOpen()) {
                jta.append("\n pp1.getCoverOpen() == true");
            }
            if (pp1.getRecEmpty()) {
                jta.append("\n pp1.getRecEmpty() == true");
            }

            jta.append("\n --- starts setBitmap... ");
            // Registers the file as bitmap number 1 for the receipt station, left aligned;
            // printing then starts only after a 2000 ms pause.
            pp1.setBitmap(1, PTR_S_RECEIPT, "ss.bmp", 0, PTR_BM_LEFT);
            jta.append("\n --- setBitmap finished ");
            waitx(2000);

            pp1.printNormal(PTR_S_RECEIPT, "Starts printing test \n");
            // Output from here to transactionPrint with PTR_TP_NORMAL is buffered by the printer
            // and printed as one transaction when that call is made.
            pp1.transactionPrint(PTR_S_RECEIPT, PTR_TP_TRANSACTION);

            // In synchronous mode each print call below returns only after its output is done, so
            // these calls raise no output-complete events.
            pp1.setAsyncMode(false);
            date = new Date();
            pp1.printNormal(PTR_S_RECEIPT, date.toString() + "");
            // Lines printed until rotatePrint with PTR_RP_NORMAL come out rotated 180 degrees.
            pp1.rotatePrint(PTR_S_RECEIPT, PTR_RP_ROTATE180);
            pp1.printNormal(PTR_S_RECEIPT, Integer.toString(999) + "\n");
            // A Code 39 barcode with height 90 and width 0, centered, with its readable text
            // printed below.
            pp1.printBarCode(PTR_S_RECEIPT, "", PTR_BCS_Code39, 90, 0, PTR_BC_CENTER, PTR_BC_TEXT_BELOW);
            pp1.printNormal(PTR_S_RECEIPT, Integer.toString(888) + "\n");

            pp1.rotatePrint(PTR_S_RECEIPT, PTR_RP_NORMAL);
            pp1.transactionPrint(PTR_S_RECEIPT, PTR_TP_NORMAL);
            // The bitmap prints after the transaction has ended, so it is not part of the buffered
            // output.
            pp1.printBitmap(PTR_S_RECEIPT, "tt.bmp", 0, PTR_BM_LEFT);

            pp1.printNormal(PTR_S_RECEIPT, "");
            pp1.printNormal(PTR_S_RECEIPT, "");
            jta.append("\n --- printing done");
        }
        catch (Exception e) {
            jta.append("\n" + e);
        }
    }

    public void printFontCP(String cs) {
        try {
            jta.append("\n --- print font");
            if (pp1.getCoverOpen()) {
                jta.append("\n pp1.getCoverOpen() == true");
            }
            if (pp1.getRecEmpty()) {
                jta.append("\n pp1.getRecEmpty() == true");
            }

            pp1.printNormal(PTR_S_RECEIPT, "setCharacterSet == " + cs + " \n\n");

            // A non-numeric string throws NumberFormatException after the "setCharacterSet =="
            // line is already printed, and the read-back lines are skipped; zero or a negative
            // number keeps the current character set.
            int cpx = Integer.parseInt(cs);
            if (cpx > 0) {
                pp1.setCharacterSet(cpx);
            }

            jta.append("\n getCharacterSet == " + pp1.getCharacterSet() );
            // Reads the value back, so for "437" the log and receipt both show 437 if the printer
            // accepted it.
            pp1.printNormal(PTR_S_RECEIPT, "getCharacterSet == " + pp1.getCharacterSet() + " \n\n");

            jta.append("\n --- print font done");
        }
        catch (Exception e) {
            jta.append("\n" + e);
        }
    }

    /**
     * Prints the given text on the receipt station.
     * 
     * @param text
     */
    public void printFontArea(String text) {
        try {
            // The added newline makes the text a line of its own on the receipt.
            pp1.printNormal(PTR_S_RECEIPT, text + "\n");
            pp1.printNormal(PTR_S_RECEIPT, "");
        }
        catch (Exception e) {
            jta.append("\n" + e);
        }
    }

    public void print2() {
        try {
            // Also writes to standard output, unlike print1.
            System.out.println(" --- printing 2");
            jta.append("\n --- printing 2");
            Date date;
            if (pp2.getCoverOpen()) {
                jta.append("\n pp1.getCoverOpen() == true");
            }
            if (pp2.getRecEmpty()) {
                jta.append("\n pp1.getRecEmpty() == true");
            }
            pp2.setBitmap(1, PTR_S_RECEIPT, "ss.bmp", 0, PTR_BM_LEFT);
            jta.append("\n --- setBitmap finished ");

            pp2.transactionPrint(PTR_S_RECEIPT, PTR_TP_TRANSACTION);
            // Asynchronous mode is set inside the transaction, so the calls that follow are queued
            // and report completion through outputCompleteOccurred.
            pp2.setAsyncMode(true);
            date = new Date();
            pp2.printNormal(PTR_S_RECEIPT, date.toString() + "");
            pp2.rotatePrint(PTR_S_RECEIPT, PTR_RP_ROTATE180);
            pp2.printNormal(PTR_S_RECEIPT, Integer.toString(999) + "\n");
            pp2.printBarCode(PTR_S_RECEIPT, "", PTR_BCS_Code39, 90, 0, PTR_BC_CENTER, PTR_BC_TEXT_BELOW);
            pp2.printNormal(PTR_S_RECEIPT, Integer.toString(888) + "\n");

            pp2.rotatePrint(PTR_S_RECEIPT, PTR_RP_NORMAL);
            pp2.transactionPrint(PTR_S_RECEIPT, PTR_TP_NORMAL);
            pp2.printBitmap(PTR_S_RECEIPT, "tt.bmp", 0, PTR_BM_LEFT);

            // ESC|1B is a UnifiedPOS escape sequence that prints bitmap number 1, registered above
            // with setBitmap, ahead of the text.
            pp2.printNormal(PTR_S_RECEIPT, "\u001b|1B aPP this is a test \n");

            pp2.printNormal(PTR_S_RECEIPT, "");
        }
        catch (Exception e) {
            jta.append("\n" + e);
        }
    }

    public void print3() {
        try {
            System.out.println(" --- printing 3");
            jta.append("\n --- printing 3");
            Date date;
            if (pp1.getCoverOpen()) {
                jta.append("\n pp1.getCoverOpen() == true");
            }
            if (pp1.getRecEmpty()) {
                jta.append("\n pp1.getRecEmpty() == true");
            }
            pp1.setBitmap(1, PTR_S_RECEIPT, "ss.bmp", 0, PTR_BM_LEFT);
            jta.append("\n --- setBitmap finished ");
            pp2.setBitmap(1, PTR_S_RECEIPT, "ss.bmp", 0, PTR_BM_LEFT);
            jta.append("\n --- setBitmap finished ");

            // Only pp1 gets transaction, asynchronous and rotation calls; pp2 receives the same
            // text, barcodes and bitmap, but none of its output is buffered or rotated here.
            pp1.transactionPrint(PTR_S_RECEIPT, PTR_TP_TRANSACTION);
            pp1.setAsyncMode(true);
            date = new Date();
            pp1.printNormal(PTR_S_RECEIPT, date.toString() + "");
            pp2.printNormal(PTR_S_RECEIPT, date.toString() + "");

            pp1.rotatePrint(PTR_S_RECEIPT, PTR_RP_ROTATE180);
            pp1.printNormal(PTR_S_RECEIPT, Integer.toString(999) + "\n");
            pp2.printNormal(PTR_S_RECEIPT, Integer.toString(999) + "\n");
            pp1.printBarCode(PTR_S_RECEIPT, "", PTR_BCS_Code39, 90, 0, PTR_BC_CENTER, PTR_BC_TEXT_BELOW);
            // pp2 is given barcode data "123456789", while pp1 gets an empty data string.
            pp2.printBarCode(PTR_S_RECEIPT, "123456789", PTR_BCS_Code39, 90, 0, PTR_BC_CENTER, PTR_BC_TEXT_BELOW);
            pp1.printNormal(PTR_S_RECEIPT, Integer.toString(888) + "\n");
            pp2.printNormal(PTR_S_RECEIPT, Integer.toString(888) + "\n");

            pp1.rotatePrint(PTR_S_RECEIPT, PTR_RP_NORMAL);
            pp1.printBitmap(PTR_S_RECEIPT, "tt.bmp", 0, PTR_BM_LEFT);
            pp2.printBitmap(PTR_S_RECEIPT, "tt.bmp", 0, PTR_BM_LEFT);
            // Here printBitmap on pp1 comes before the transaction ends, so the bitmap is part of
            // the buffered output, unlike in print1.
            pp1.transactionPrint(PTR_S_RECEIPT, PTR_TP_NORMAL);
            pp1.printNormal(PTR_S_RECEIPT, "");
            pp2.printNormal(PTR_S_RECEIPT, "");
        }
        catch (Exception e) {
            jta.append("\n" + e);
        }
    }

}
