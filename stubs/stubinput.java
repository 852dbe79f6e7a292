/*
 * Stand-in for the input of a JavaPOS device (scanner, MSR): no hardware stands behind it.
 * One daemon thread reads standard input; each line goes to input(), as a test's lines do.
 */

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jpos.events.DataEvent;
import jpos.services.EventCallbacks;

/**
 * Input device stand-in. Input waits in a queue while DataEventEnabled is false; when it is
 * true, the next input sets the data properties, DataEventEnabled turns false and a DataEvent fires.
 */

public abstract class stubinput extends stubdevice {

    static final List<stubinput> opened = new CopyOnWriteArrayList<>();
    static Thread reader;
    final Deque<String> queue = new ArrayDeque<>();

    /** Hands a line to each open, enabled device that takes it. */
    static void input(String line) {
        for (stubinput device : opened) {
            if (device.is("DeviceEnabled") && device.takes(line)) {
                device.add(line);
            }
        }
    }

    static void readInput() {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null;) {
                input(line.strip());
            }
        }
        catch (IOException e) {
            System.err.println(" --- standard input: " + e);
        }
    }

    static boolean card(String line) {
        return line.startsWith("%") || line.startsWith(";");
    }

    abstract boolean takes(String line);

    /** Sets the data properties from the input and answers the DataEvent status. */
    abstract int read(String line);

    public void open(String logicalName, EventCallbacks callbacks) {
        super.open(logicalName, callbacks);
        opened.add(this);
        synchronized (stubinput.class) {
            if (reader == null) {
                reader = new Thread(stubinput::readInput, "standard input");
                reader.setDaemon(true);
                reader.start();
            }
        }
    }

    public void close() {
        opened.remove(this);
    }

    synchronized void add(String line) {
        queue.add(line);
        deliver();
    }

    public synchronized void setDataEventEnabled(boolean enabled) {
        props.put("DataEventEnabled", enabled);
        deliver();
    }

    public synchronized int getDataCount() {
        return queue.size();
    }

    void deliver() {
        if (is("DataEventEnabled") && !queue.isEmpty()) {
            int status = read(queue.remove());
            props.put("DataEventEnabled", false);
            cb.fireDataEvent(new DataEvent(cb.getEventSource(), status));
        }
    }

}
