/*
 * Stand-in for the JSR-75 PIM API, which no registry serves: one event of the phone's calendar.
 * commit() keeps it in the calendar and prints its summary, start and end to standard output.
 */
package javax.microedition.pim;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Event {

    public static final int ATTR_NONE = 0;
    public static final int SUMMARY = 1;
    public static final int START = 2;
    public static final int END = 3;

    private final EventList list;
    private String summary;
    private long start;
    private long end;

    Event(EventList list) {
        this.list = list;
    }

    public void addString(int field, int attributes, String value) {
        if (field == SUMMARY) {
            summary = value;
        }
    }

    public void addDate(int field, int attributes, long value) {
        if (field == START) {
            start = value;
        } else if (field == END) {
            end = value;
        }
    }

    public void commit() throws PIMException {
        list.events.addElement(this);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        System.out.println("PIM event: " + summary + ", start " + format.format(new Date(start))
                + ", end " + format.format(new Date(end)));
    }
}
