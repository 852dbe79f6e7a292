/*
 * Stand-in for a line display: no hardware stands behind it.
 * The text goes to standard output.
 */

/** LineDisplay stand-in. */

public class stubdisplay extends stubdevice {

    /**
     * The attribute is ignored.
     */
    public void displayText(String data, int attribute) {
        print(data);
    }

}
