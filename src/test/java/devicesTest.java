import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The jobs of the five device tests, as the window starts them, on the stand-in devices of stubs/jpos.xml. */

class devicesTest {

    /**
     * Three pieces, each ended by a ? sentinel, fill track 1 (47 chars), track 2 (30) and track 3
     * (6).
     */
    static final String CARD = "%B4111111111111111^DOE/JOHN Q.MR^2512101123456?;4111111111111111=25121019876?;0123?";

    final JTextArea jta = new JTextArea();
    final ByteArrayOutputStream paper = new ByteArrayOutputStream();
    /**
     * Saved when the instance is built, before capture replaces it, so restore can put the real
     * stream back.
     */
    final PrintStream stdout = System.out;

    @BeforeEach
    void capture() {
        System.setIn(new ByteArrayInputStream(new byte[0]));
        System.setOut(new PrintStream(paper, true));
    }

    @AfterEach
    void restore() {
        System.setOut(stdout);
    }

    /**
     * A limit of -1 keeps trailing empty pieces, so pieces minus one is the match count: "a--b--"
     * split on "--" gives three pieces, so 2. The part is used as a regex.
     */
    static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    @Test
    void scannerDeliversEachScanAndTestReadsIt() {
        brtest br = new brtest(jta);
        br.open();
        // Both lines are handed in before test() runs, so each becomes its own data event.
        stubinput.input("4006381333931");
        stubinput.input("ABC-1");
        br.test();
        br.close();
        String text = jta.getText();
        assertEquals(2, count(text, " --- brde: 0"), text);
        assertTrue(text.contains("4006381333931, 134006381333931, 13104"), text);
        assertTrue(text.contains("ABC-1, 5ABC-1, 50\n0ABC-1ABC-10"), text);
        assertTrue(text.contains("JPOS BR Demo - finished"), text);
    }

    @Test
    void drawersOpenAndCloseWithStatusEvents() {
        crtest cr = new crtest(jta);
        cr.open1();
        cr.open2();
        cr.opendr1();
        cr.opendr2();
        cr.close1();
        cr.close2();
        String text = jta.getText();
        assertTrue(text.contains("dr1 opened: true") && text.contains("dr2 opened: true"), text);
        // Each of the two drawers opens once and closes once, so each status value appears twice.
        assertEquals(2, count(text, " --- crsu   1 "), text);
        assertEquals(2, count(text, " --- crsu   0 "), text);
        assertTrue(text.contains("JPOS CR Demo 1 - finished") && text.contains("JPOS CR Demo 2 - finished"), text);
    }

    @Test
    void displayShowsText() {
        ldtest ld = new ldtest(jta);
        ld.open();
        ld.display();
        ld.close();
        // The display writes its text to standard output, tagged with the device's name in
        // brackets.
        assertTrue(paper.toString().contains("[LD Demo] This is a PD test!"), paper.toString());
        assertTrue(jta.getText().contains("display finished") && jta.getText().contains("JPOS LD Demo - finished"));
    }

    @Test
    void eachCardSwipeGivesTracksAndTestGivesFields() {
        mrtest mr = new mrtest(jta);
        mr.open();
        stubinput.input(CARD);
        // The extra "JIS2DATA?" piece starts with neither % nor ;, so it fills the fourth track
        // slot.
        stubinput.input(CARD + "JIS2DATA?");
        String text = jta.getText();
        assertEquals(2, count(text, " --- mrde: "), text);
        // The event status packs each track's length into its own byte: 47 | 30<<8 | 6<<16.
        assertTrue(text.contains(" --- mrde: " + (47 | 30 << 8 | 6 << 16)), text);
        assertTrue(text.contains("2--> ;4111111111111111=25121019876?, 30"), text);
        assertTrue(text.contains("3--> ;0123?, 6\n 4--> , 04111111111111111"), text);
        // JIS2 is still off, so the fourth track is not reported yet.
        assertFalse(text.contains("4--> JIS2"), text);
        mr.test();
        assertTrue(jta.getText().contains("123456, 69876, 44111111111111111" + "2512JOHN101DOEMR"), jta.getText());
        mr.setJIS2(true);
        stubinput.input(CARD + "JIS2DATA?");
        // After JIS2 is turned on, the same nine-character piece is reported as track 4.
        assertTrue(jta.getText().contains("4--> JIS2DATA?, 9"), jta.getText());
        mr.close();
        assertTrue(jta.getText().contains("JPOS MR Demo - finished"));
    }

    @Test
    void printersPrintWithBitmapsBarcodesAndOutputEvents() {
        pptest pp = new pptest(jta);
        pp.open1();
        pp.open2();
        pp.print1();
        // print1 raises no output-complete events, while print2 raises exactly seven.
        assertFalse(jta.getText().contains(" --- ppoc"), jta.getText());
        pp.print2();
        assertEquals(7, count(jta.getText(), " --- ppoc   "), jta.getText());
        pp.print3();
        pp.printFontCP("850");
        pp.printFontArea("hello paper");
        pp.close1();
        pp.close2();
        String text = jta.getText();
        assertTrue(text.contains("CharacterSetList=437,850,858,998\n CharacterSet=437\n RecLineCharsList=42,56"), text);
        assertTrue(text.contains(" --- printing done") && text.contains("getCharacterSet == 850"), text);
        assertTrue(text.contains(" --- ppoc   7 ") && text.contains(" --- ppoc   1  "), text);
        assertTrue(text.contains("JPOS PP Demo 1 - finished") && text.contains("JPOS PP Demo 2 - finished"), text);
        String out = paper.toString();
        assertTrue(out.contains("[PP Demo] Starts printing test"), out);
        // The first barcode is printed with empty data.
        assertTrue(out.contains("[PP Demo] [barcode 108: ]") && out.contains("[PP Demo] [bitmap tt.bmp]"), out);
        assertTrue(out.contains("[PP Demo 2] [bitmap ss.bmp] aPP this is a test"), out);
        assertTrue(out.contains("[PP Demo 2] [barcode 108: 123456789]"), out);
        assertTrue(out.contains("[PP Demo] getCharacterSet == 850") && out.contains("[PP Demo] hello paper"), out);
    }

    @Test
    void jobsOnUnopenedDevicesAndBadInputReportFailure() {
        // Closing devices that were never opened must end in the failure message, not an exception
        // out of the test.
        new brtest(jta).close();
        new crtest(jta).close2();
        pptest pp = new pptest(jta);
        pp.close1();
        pp.open1();
        // "cp850" is not a number, so the job fails and its NumberFormatException text lands in
        // the area.
        pp.printFontCP("cp850");
        pp.close1();
        String text = jta.getText();
        assertTrue(text.contains("JPOS BR Demo - baddly finished"), text);
        assertTrue(text.contains("JPOS CR Demo 2 - baddly finished"), text);
        assertTrue(text.contains("JPOS PP Demo 1 - baddly finished"), text);
        assertTrue(text.contains("java.lang.NumberFormatException: For input string: \"cp850\""), text);
        // The failed job never reaches its character-set report.
        assertFalse(text.contains("getCharacterSet == "), text);
    }

}
