/*
 * Stand-in for a receipt printer: no hardware stands behind it.
 * The paper is standard output; barcodes and bitmaps print as readable markers.
 */

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import jpos.JposConst;
import jpos.JposException;
import jpos.events.OutputCompleteEvent;

/** POSPrinter stand-in. In AsyncMode each print takes the next OutputID and fires OutputCompleteEvent. */

public class stubprinter extends stubdevice {

    static final Pattern BITMAP = Pattern.compile("\u001b\\|(\\d+)B");
    final Map<Integer, String> bitmaps = new ConcurrentHashMap<>();
    int outputs;

    /**
     * Only the ESC|nB bitmap sequence is replaced; other escape sequences print as they stand,
     * where a real printer acts on them.
     */
    public void printNormal(int station, String data) {
        printed(BITMAP.matcher(data).replaceAll(
                r -> Matcher.quoteReplacement("[bitmap " + bitmaps.get(Integer.valueOf(r.group(1))) + "]")));
    }

    public void printBarCode(int station, String data, int symbology, int height, int width, int alignment,
            int textPosition) {
        printed("[barcode " + symbology + ": " + data + "]");
    }

    public void setBitmap(int n, int station, String file, int width, int alignment) throws JposException {
        bitmaps.put(n, image(file));
    }

    public void printBitmap(int station, String file, int width, int alignment) throws JposException {
        printed("[bitmap " + image(file) + "]");
    }

    /** Answers the file when it holds an image. */
    static String image(String file) throws JposException {
        BufferedImage image = null;
        try {
            image = ImageIO.read(new File(file));
        }
        catch (IOException e) {
            // -- missing or unreadable
        }
        if (image == null) {
            throw new JposException(JposConst.JPOS_E_NOEXIST, "no image: " + file);
        }
        return file;
    }

    synchronized void printed(String text) {
        print(text);
        if (is("AsyncMode")) {
            props.put("OutputID", ++outputs);
            cb.fireOutputCompleteEvent(new OutputCompleteEvent(cb.getEventSource(), outputs));
        }
    }

}
