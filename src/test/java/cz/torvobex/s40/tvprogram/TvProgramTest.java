/*
 * Runs the TvProgram MIDlet headless in MicroEmulator and drives it through its commands, checking
 * each screen against rows computed from the same schedule file the local feed server reads.
 * startFeed starts that server once and routes HTTP to it through proxy properties; tests that
 * point the proxy elsewhere rely on feedBack to restore it after each test. launch starts a new
 * MIDlet and records the clock, waitFor polls for a screen by title, and press sends a command and
 * then waits. running and unfinished rebuild the expected rows, and clockFor picks the time they
 * must be computed for.
 */
package cz.torvobex.s40.tvprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Each job of the MIDlet, started in MicroEmulator as the phone starts it, with the feed stand-in
 * on a free port behind the HTTP proxy settings.
 */
public class TvProgramTest {

    /**
     * Codes whose programmes a fresh start is expected to list, in that order.
     */
    private static final String[] DEFAULT = {"ct1", "nova", "novacinema", "prima", "primacool", "primalove", "tvbarrandov"};
    private static final String PLACEHOLDER = "Nepodařilo se najít žádný pořad";
    /**
     * Kept as text because it is written straight into system properties.
     */
    private static String feedPort;
    /**
     * Each schedule line split into at most five fields: code, start HH:MM, end HH:MM, title,
     * description; the limit keeps any '|' in the description inside the last field.
     */
    private static List<String[]> schedule = new ArrayList<String[]>();

    private TvProgram app;
    private LocalDateTime before;

    @BeforeClass
    public static void startFeed() throws Exception {
        feedPort = String.valueOf(freePort());
        // The server and the expectations read the same file, so served programmes and expected
        // rows agree.
        tvdata.TvDataServer.main(new String[]{feedPort, "stubs/schedule.txt"});
        // Requests go to this proxy address, which is how the app's fixed feed URL reaches the
        // local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", feedPort);
        for (String line : Files.readAllLines(Paths.get("stubs/schedule.txt"), StandardCharsets.UTF_8)) {
            schedule.add(line.split("\\|", 5));
        }
    }

    @After
    public void feedBack() {
        // A test that pointed the proxy at a dead port would otherwise leave every later test
        // without a feed.
        System.setProperty("http.proxyPort", feedPort);
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system choose an unused port; the socket is closed at once so the number
        // is free, either for the feed server or as a port where nothing listens.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    /** Starts the MIDlet and waits for its list "TV program". */
    private javax.microedition.lcdui.List start() throws Exception {
        launch();
        return (javax.microedition.lcdui.List) waitFor("TV program");
    }

    private void launch() throws Exception {
        // Clock read before startup; clockFor tries this time first.
        before = LocalDateTime.now();
        // The previous MIDlet is remembered so the loop below does not accept the one left by an
        // earlier test.
        Object old = MIDletBridge.getCurrentMIDlet();
        // Record stores are kept in memory, and the MIDlet is loaded by the system class loader,
        // the one the test itself uses.
        Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", TvProgram.class.getName()});
        // Up to 200 polls of 50 ms, about ten seconds, until a new TvProgram is current.
        for (int i = 0; i < 200 && (MIDletBridge.getCurrentMIDlet() == old || !(MIDletBridge.getCurrentMIDlet() instanceof TvProgram)); i++) {
            Thread.sleep(50);
        }
        app = (TvProgram) MIDletBridge.getCurrentMIDlet();
    }

    /** Waits for the phone to show a screen with this title. */
    private Displayable waitFor(String title) throws Exception {
        for (int i = 0; i < 200; i++) {
            Displayable d = app.getDisplay().getCurrent();
            // A WaitScreen is passed over even when its title matches, so the screen returned is
            // the one shown after the fetch.
            if (d != null && title.equals(d.getTitle()) && !(d instanceof org.netbeans.microedition.lcdui.WaitScreen)) {
                return d;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no screen " + title + ", showing " + app.getDisplay().getCurrent().getTitle());
    }

    private Displayable press(Command command, String title) throws Exception {
        // The command goes straight to the MIDlet's listener with the current screen as its
        // source.
        app.commandAction(command, app.getDisplay().getCurrent());
        return waitFor(title);
    }

    private static List<String> rows(javax.microedition.lcdui.List list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            rows.add(list.getString(i));
        }
        return rows;
    }

    private static int minutes(String hhmm) {
        // Reads fixed positions of "HH:MM": "07:09" gives 7*60+9 = 429.
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    /** Minute of the day at which the programme ends, past midnight counted on from 1440. */
    private static int endMinutes(String[] p) {
        int end = minutes(p[2]);
        // Example: 23:30 to 00:15 gives end 15, not above 1410, so 1455; an end equal to its start
        // also counts as the next day, as in the feed server.
        return end <= minutes(p[1]) ? end + 1440 : end;
    }

    /** The rows "Title\nHH:MM" of the programmes running at this time, grouped by channel. */
    private static List<String> running(String[] codes, LocalDateTime time) {
        int now = time.getHour() * 60 + time.getMinute();
        List<String> rows = new ArrayList<String>();
        // Looping over codes first groups rows by channel in the given order; within a channel,
        // rows keep schedule order.
        for (String code : codes) {
            for (String[] p : schedule) {
                // Start at or before now, end strictly after: at 07:05, a 07:05-10:00 programme
                // counts, and one ending at 07:05 does not.
                if (p[0].equals(code) && minutes(p[1]) <= now && now < endMinutes(p)) {
                    // Same text as the main list's rows: title, newline, start time.
                    rows.add(p[3] + "\n" + p[1]);
                }
            }
        }
        return rows;
    }

    /** The rows "HH:MM Title" of a channel's programmes not finished at this time. */
    private static List<String> unfinished(String code, LocalDateTime time) {
        int now = time.getHour() * 60 + time.getMinute();
        List<String> rows = new ArrayList<String>();
        for (String[] p : schedule) {
            // Only the end is tested, so the programme running now and every later one are listed.
            if (p[0].equals(code) && now < endMinutes(p)) {
                // The time plus a space takes six characters, which detailFromBothListsAndBack
                // strips to get the title back.
                rows.add(p[1] + " " + p[3]);
            }
        }
        return rows;
    }

    /** What the clock gave at the start, or else what it gives now, for a test that crossed a minute. */
    private LocalDateTime clockFor(List<String> shown, String[] codes) {
        // If rows computed for the recorded start time equal what is shown, that time is used;
        // otherwise the minute changed during startup and the current time is used for the
        // expected values.
        return running(codes, before).equals(shown) ? before : LocalDateTime.now();
    }

    @Test
    public void startShowsTheProgrammesRunningNowInSavedOrder() throws Exception {
        List<String> shown = rows(start());
        assertEquals(running(DEFAULT, clockFor(shown, DEFAULT)), shown);
    }

    @Test
    public void unreachableFeedShowsPlaceholderOnWhichOverviewAndDetailDoNothing() throws Exception {
        // Nothing listens on a port that was just freed, so the fetch fails.
        System.setProperty("http.proxyPort", String.valueOf(freePort()));
        javax.microedition.lcdui.List list = start();
        assertEquals(Arrays.asList(PLACEHOLDER), rows(list));
        // With only the placeholder row, neither command may change the screen, which is checked
        // after a 300 ms pause.
        app.commandAction(app.getChannelList(), list);
        app.commandAction(app.getDetailPoradu(), list);
        Thread.sleep(300);
        assertSame(list, app.getDisplay().getCurrent());
    }

    @Test
    public void waitScreenShowsWhileTheFeedIsFetched() throws Exception {
        // A feed that takes the request and answers nothing; closing it three seconds on resets it.
        final ServerSocket feed = new ServerSocket(0);
        // The proxy points at a socket that accepts connections but never reads or answers, so the
        // fetch hangs.
        System.setProperty("http.proxyPort", String.valueOf(feed.getLocalPort()));
        new Thread() {
            public void run() {
                try {
                    // Three seconds leave time to see the WaitScreen before the failure path runs.
                    Thread.sleep(3000);
                    feed.close();
                } catch (Exception e) {
                }
            }
        }.start();
        launch();
        // Up to 20 polls of 50 ms, one second, well inside the three-second hold.
        for (int i = 0; i < 20 && !(app.getDisplay().getCurrent() instanceof org.netbeans.microedition.lcdui.WaitScreen); i++) {
            Thread.sleep(50);
        }
        assertTrue(app.getDisplay().getCurrent() instanceof org.netbeans.microedition.lcdui.WaitScreen);
        // Once the socket closes, the fetch fails and the list ends with the placeholder row.
        assertEquals(Arrays.asList(PLACEHOLDER), rows((javax.microedition.lcdui.List) waitFor("TV program")));
    }

    @Test
    public void overviewListsTheChannelsUnfinishedProgrammes() throws Exception {
        javax.microedition.lcdui.List list = start();
        LocalDateTime time = clockFor(rows(list), DEFAULT);
        // Selects the second row; the screen title it must reach shows that this row is Nova.
        list.setSelectedIndex(1, true);
        javax.microedition.lcdui.List channel = (javax.microedition.lcdui.List) press(app.getChannelList(), "Stanice: Nova");
        assertEquals(unfinished("nova", time), rows(channel));
        // Only the presence of the row image is checked.
        assertNotNull(channel.getImage(0));
    }

    @Test
    public void detailFromBothListsAndBack() throws Exception {
        javax.microedition.lcdui.List list = start();
        LocalDateTime time = clockFor(rows(list), DEFAULT);
        // Nothing is selected yet, so the detail is expected for the first row, the ct1 programme
        // running now.
        String[] now = runningOn("ct1", time);

        Form detail = (Form) press(app.getDetailPoradu(), "Detail pořadu");
        assertDetail(detail, now);
        // Item 3 is the gauge, whose value is the percent of the programme already elapsed.
        Gauge gauge = (Gauge) detail.get(3);
        int minute = time.getHour() * 60 + time.getMinute();
        // Integer percent: at 08:00 in 07:05-10:00, 100*55/175 = 31.
        int elapsed = 100 * (minute - minutes(now[1])) / (endMinutes(now) - minutes(now[1]));
        // Two points of slack cover the minute turning and rounding between test and app.
        assertTrue(gauge.getValue() + " for " + elapsed, Math.abs(gauge.getValue() - elapsed) <= 2);
        assertSame(list, press(app.getBackCommand(), "TV program"));

        javax.microedition.lcdui.List channel = (javax.microedition.lcdui.List) press(app.getChannelList(), "Stanice: CT1");
        // Choosing the last row gives the channel's last unfinished programme.
        channel.setSelectedIndex(channel.size() - 1, true);
        List<String> rows = unfinished("ct1", time);
        String[] last = programme("ct1", rows.get(rows.size() - 1).substring(6));
        // SELECT_COMMAND is the list's implicit select, so choosing a row opens the same detail
        // form.
        assertDetail((Form) press(javax.microedition.lcdui.List.SELECT_COMMAND, "Detail pořadu"), last);
        assertSame(channel, press(app.getBackCommand(), "Stanice: CT1"));
        // After Back, getDetailPoradu3 must reopen the detail of the programme last chosen in the
        // channel list.
        assertDetail((Form) press(app.getDetailPoradu3(), "Detail pořadu"), last);
    }

    private static String[] programme(String code, String title) {
        for (String[] p : schedule) {
            if (p[0].equals(code) && p[3].equals(title)) {
                return p;
            }
        }
        throw new AssertionError(title);
    }

    private static String[] runningOn(String code, LocalDateTime time) {
        return programme(code, running(new String[]{code}, time).get(0).split("\n")[0]);
    }

    private static void assertDetail(Form detail, String[] p) {
        // Five items in a fixed order: image, channel line, title, gauge, description; the channel
        // line is fixed to CT1 because every caller passes a ct1 programme.
        assertEquals(5, detail.size());
        assertNotNull(((ImageItem) detail.get(0)).getImage());
        assertEquals(" CT1\n", ((StringItem) detail.get(1)).getText());
        assertEquals(p[3], ((StringItem) detail.get(2)).getText());
        // Gauge label is start and end joined by a hyphen, e.g. "07:05-10:00".
        assertEquals(p[1] + "-" + p[2], detail.get(3).getLabel());
        assertEquals(p[4], ((StringItem) detail.get(4)).getText());
    }

    @Test
    public void reminderWritesCalendarEventWithTheLead() throws Exception {
        javax.microedition.lcdui.List list = start();
        LocalDateTime time = clockFor(rows(list), DEFAULT);
        String[] now = runningOn("ct1", time);
        press(app.getDetailPoradu(), "Detail pořadu");
        // Item 0 repeats the title and item 1 holds the lead choices; index 2 is expected to mean
        // 20 minutes, as the expected start below shows.
        Form reminder = (Form) press(app.getUpominka1(), "Nastavení upomínky");
        assertEquals(now[3], ((StringItem) reminder.get(0)).getText());
        ((ChoiceGroup) reminder.get(1)).setSelectedIndex(2, true);

        PrintStream out = System.out;
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Committed calendar events are printed to standard output, so output is captured while
        // reminders are set.
        System.setOut(new PrintStream(written, true, "UTF-8"));
        try {
            // Only Nastavit should commit; the second visit leaves through getProgram, and the
            // one-element list below checks that it writes nothing.
            press(app.getNastavit(), "TV program");
            press(app.getDetailPoradu(), "Detail pořadu");
            press(app.getUpominka1(), "Nastavení upomínky");
            press(app.getProgram(), "TV program");
        } finally {
            System.setOut(out);
        }
        // Example: for 07:05-10:00 the event runs from 06:45 to 10:00; the end is start plus the
        // programme's length, so a programme past midnight ends on the next day.
        LocalDateTime begin = LocalDateTime.parse(time.toLocalDate() + "T" + now[1]);
        // LocalDateTime prints no seconds when they are zero, so after the 'T' is replaced the
        // text has the printed "yyyy-MM-dd HH:mm" form.
        String start = begin.minusMinutes(20).toString().replace('T', ' ');
        String end = begin.plusMinutes(endMinutes(now) - minutes(now[1])).toString().replace('T', ' ');
        List<String> events = new ArrayList<String>();
        for (String line : written.toString("UTF-8").split("\n")) {
            if (line.startsWith("PIM event: ")) {
                events.add(line);
            }
        }
        // Summary is expected as code, start time and title.
        assertEquals(Arrays.asList("PIM event: ct1 " + now[1] + " " + now[3] + ", start " + start + ", end " + end), events);
    }

    @Test
    public void settingsSaveTheCheckedCodesAndFetchAgain() throws Exception {
        start();
        // Saved as in an earlier session, and loaded as at start; "nova" is in it only as part of a code.
        RecordStore store = RecordStore.openRecordStore(TvProgram.RS_MYPROGRAMS, true);
        // 14 is the byte length of "ct1|novacinema", all ASCII.
        store.addRecord("ct1|novacinema".getBytes("UTF-8"), 0, 14);
        store.closeRecordStore();
        // Loads the record written above, as the app does at start.
        app.loadPref();
        Form settings = (Form) press(app.getNastaveni(), "Nastavení programu");
        ChoiceGroup channels = (ChoiceGroup) settings.get(0);
        boolean[] flags = new boolean[channels.size()];
        channels.getSelectedFlags(flags);
        assertEquals(51, flags.length);
        for (int i = 0; i < flags.length; i++) {
            // Each flag must equal membership in the saved pair, so Nova's box stays unchecked
            // even though "novacinema" contains "nova".
            assertEquals(TvProgram.tvCode[i], Arrays.asList("ct1", "novacinema").contains(TvProgram.tvCode[i]), flags[i]);
        }

        channels.setSelectedFlags(new boolean[flags.length]);
        channels.setSelectedIndex(Arrays.asList(TvProgram.tvCode).indexOf("nova"), true);
        channels.setSelectedIndex(Arrays.asList(TvProgram.tvCode).indexOf("ct2"), true);
        List<String> shown = rows((javax.microedition.lcdui.List) press(app.getOkCommand1(), "TV program"));
        // The saved text puts ct2 before nova, the order also expected for the rows below.
        assertEquals("ct2|nova", savedCodes());
        String[] codes = {"ct2", "nova"};
        assertEquals(running(codes, clockFor(shown, codes)), shown);

        press(app.getNastaveni(), "Nastavení programu");
        // Flags are cleared but the form is left with Back, so neither the record nor the list may
        // change.
        channels.setSelectedFlags(new boolean[flags.length]);
        press(app.getBackCommand2(), "TV program");
        assertEquals("ct2|nova", savedCodes());
        assertEquals(shown, rows((javax.microedition.lcdui.List) app.getDisplay().getCurrent()));

        press(app.getNastaveni(), "Nastavení programu");
        // Confirmed with OK, the form yields no channels: the list shows only the placeholder and
        // the saved text is empty.
        assertEquals(Arrays.asList(PLACEHOLDER), rows((javax.microedition.lcdui.List) press(app.getOkCommand1(), "TV program")));
        assertEquals("", savedCodes());
    }

    private static String savedCodes() throws Exception {
        RecordStore store = RecordStore.openRecordStore(TvProgram.RS_MYPROGRAMS, false);
        // Record 1 holds the codes; in MIDP a record with no data reads as null, which is taken as
        // the empty string.
        byte[] record = store.getRecord(1);
        store.closeRecordStore();
        return record == null ? "" : new String(record, "UTF-8");
    }

    @Test
    public void refreshRebuildsFromTheProgrammesAlreadyFetched() throws Exception {
        start();
        // A new fetch would find no feed here and show the placeholder row.
        System.setProperty("http.proxyPort", String.valueOf(freePort()));
        // Reset so that clockFor compares against the time of the refresh, not of the start.
        before = LocalDateTime.now();
        List<String> refreshed = rows((javax.microedition.lcdui.List) press(app.getObnovit(), "TV program"));
        assertEquals(running(DEFAULT, clockFor(refreshed, DEFAULT)), refreshed);
    }

    @Test
    public void aboutShowsImageAndCreditsThenBack() throws Exception {
        javax.microedition.lcdui.List list = start();
        Form about = (Form) press(app.getAbout(), "O aplikaci TV program");
        // Item 0 is an image and item 1 the credits text.
        assertNotNull(((ImageItem) about.get(0)).getImage());
        assertTrue(((StringItem) about.get(1)).getText().startsWith("Vyvinul "));
        assertSame(list, press(app.getBackCommand1(), "TV program"));
    }

    @Test
    public void exitDestroysTheMidlet() throws Exception {
        start();
        app.commandAction(app.getExitCommand2(), app.getDisplay().getCurrent());
        // Once the MIDlet is destroyed, the bridge holds no context for it.
        assertNull(MIDletBridge.getMIDletContext(app));
    }

    @Test
    public void httpHelperReturnsTheBody() throws Exception {
        start();
        // "%7C" is an encoded '|', so the server splits "hbo|" into hbo and an empty code; the end
        // check shows that the whole body comes back, trailing newline included.
        String body = Utils.getViaHttpConnection(TvProgram.PROGRAM_URL + "&date=now&channels=hbo%7C");
        assertTrue(body, body.startsWith("<?xml") && body.contains("<ChannelName>hbo</ChannelName>") && body.endsWith("</tvData>\n"));
    }
}
