/*
 * Stand-in for a barcode scanner: no hardware stands behind it.
 * A line on standard input that is no card swipe is a scan.
 */

import jpos.ScannerConst;

/** Scanner stand-in. */

public class stubscanner extends stubinput {

    boolean takes(String line) {
        return !line.isEmpty() && !card(line);
    }

    int read(String line) {
        props.put("ScanData", line.getBytes());
        props.put("ScanDataLabel", line.getBytes());
        int digits = line.matches("\\d+") ? line.length() : 0;
        props.put("ScanDataType", digits == 8 ? ScannerConst.SCAN_SDT_EAN8 : digits == 12 ? ScannerConst.SCAN_SDT_UPCA
                : digits == 13 ? ScannerConst.SCAN_SDT_EAN13 : ScannerConst.SCAN_SDT_UNKNOWN);
        return 0;
    }

}
