/*
 * Stand-in for the JSR-75 PIM API, which no registry serves: the phone's calendar, kept in memory.
 */
package javax.microedition.pim;

public class PIM {

    public static final int EVENT_LIST = 1;
    public static final int READ_WRITE = 1;

    private static final PIM instance = new PIM();
    private final EventList calendar = new EventList();

    public static PIM getInstance() {
        return instance;
    }

    public EventList openPIMList(int type, int mode) throws PIMException {
        return calendar;
    }
}
