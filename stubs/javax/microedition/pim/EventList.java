/*
 * Stand-in for the JSR-75 PIM API, which no registry serves: the phone's calendar, whose events
 * are kept in memory. It supports the summary, start and end fields.
 */
package javax.microedition.pim;

import java.util.Vector;

public class EventList {

    final Vector events = new Vector();

    public Event createEvent() {
        return new Event(this);
    }

    public boolean isSupportedField(int field) {
        return field == Event.SUMMARY || field == Event.START || field == Event.END;
    }

    public void close() throws PIMException {
    }
}
