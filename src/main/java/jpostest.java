/*
 * Builds a Swing window whose rows of buttons run the jobs of five device test objects, all
 * reporting into one read-only text area. main creates that area first and hands it to each test
 * object, then builds one labelled row per device and stacks the rows above a scrolling view of
 * the area. Each button wraps a method reference or lambda as a Runnable, so the window only
 * routes clicks and keeps no state of its own.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/** JPOS Demo: a window with a row of buttons per device test and the text area they report into. */

public class jpostest {

    /**
     * Adds a row for a device.
     * 
     * @param rows the rows
     * @param device label of the row
     * @return the row
     */
    static JPanel row(JPanel rows, String device) {
        // Left-aligned flow with the label added first, so buttons added later line up after the
        // device name.
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        row.add(new JLabel(device));
        rows.add(row);
        return row;
    }

    /**
     * Adds a button that starts a job.
     * 
     * @param row the row
     * @param label label of the button
     * @param job the job
     */
    static void button(JPanel row, String label, Runnable job) {
        JButton b = new JButton(label);
        // The job runs on the Swing event thread when clicked, so a slow job holds the window
        // until it returns.
        b.addActionListener(e -> job.run());
        row.add(b);
    }

    public static void main(String[] args) {
        JTextArea jta = new JTextArea(24, 100);
        jta.setEditable(false);
        brtest br = new brtest(jta);
        crtest cr = new crtest(jta);
        ldtest ld = new ldtest(jta);
        mrtest mr = new mrtest(jta);
        pptest pp = new pptest(jta);

        // Zero rows with one column lets the grid take any number of rows, one per device row
        // added below.
        JPanel rows = new JPanel(new GridLayout(0, 1));
        JPanel row = row(rows, "BR");
        button(row, "open", br::open);
        button(row, "test", br::test);
        button(row, "close", br::close);
        row = row(rows, "CR");
        button(row, "open1", cr::open1);
        button(row, "open2", cr::open2);
        button(row, "opendr1", cr::opendr1);
        button(row, "opendr2", cr::opendr2);
        button(row, "close1", cr::close1);
        button(row, "close2", cr::close2);
        row = row(rows, "LD");
        button(row, "open", ld::open);
        button(row, "display", ld::display);
        button(row, "close", ld::close);
        row = row(rows, "MR");
        button(row, "open", mr::open);
        button(row, "test", mr::test);
        button(row, "close", mr::close);
        JCheckBox jis2 = new JCheckBox("JIS2");
        // Each click passes the box's current state to the MR test, which holds it for its later
        // jobs.
        jis2.addActionListener(e -> mr.setJIS2(jis2.isSelected()));
        row.add(jis2);
        row = row(rows, "PP");
        button(row, "open1", pp::open1);
        button(row, "open2", pp::open2);
        button(row, "print1", pp::print1);
        button(row, "print2", pp::print2);
        button(row, "print3", pp::print3);
        button(row, "close1", pp::close1);
        button(row, "close2", pp::close2);
        row = row(rows, "PP");
        // The field and text area are read only when their buttons are clicked, so edits made
        // after startup are used.
        JTextField cs = new JTextField(6);
        row.add(cs);
        button(row, "printFontCP", () -> pp.printFontCP(cs.getText()));
        JTextArea text = new JTextArea(2, 30);
        row.add(new JScrollPane(text));
        button(row, "printFontArea", () -> pp.printFontArea(text.getText()));

        JFrame frame = new JFrame("JPOS Demo");
        // Closing the window ends the whole program, including any device work still running.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(rows, BorderLayout.NORTH);
        frame.add(new JScrollPane(jta), BorderLayout.CENTER);
        frame.pack();
        frame.setVisible(true);
    }

}
