/*
 * Checks two parsing rules. Utils.str2date turns "2026-03-05 07:09" into a Calendar whose month
 * field is zero-based. The TvPorad constructor reads one Programme element from a KXmlParser,
 * skips children it does not use, leaves fields with no element null and gives start and end as
 * HH:MM.
 */
package cz.torvobex.s40.tvprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;
import java.util.Calendar;

import org.junit.Test;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/** The rules that reading the feed rests on. */
public class TvPoradTest {

    @Test
    public void str2dateReadsFixedPositionsWithZeroBasedMonth() {
        // The text's month "03" must come back as Calendar.MARCH, whose value is 2.
        Calendar c = Utils.str2date("2026-03-05 07:09");
        assertEquals(2026, c.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
        assertEquals(5, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(7, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(9, c.get(Calendar.MINUTE));
    }

    @Test
    public void programmeSkipsUnknownChildrenLeavesMissingOnesNullAndPadsTimes() throws Exception {
        KXmlParser kp = new KXmlParser();
        // Rating is a child the constructor does not use, and ChannelName and Description are left
        // out, so the constructor has to skip one element and leave two fields unset.
        kp.setInput(new StringReader("<Programme><Rating>12</Rating><Title>Zprávy</Title>"
                + "<ProgrammeStart>2026-03-05 07:05</ProgrammeStart><ProgrammeEnd>2026-03-05 10:00</ProgrammeEnd></Programme>"));
        // nextTag places the parser on the Programme start tag, where the constructor begins
        // reading.
        kp.nextTag();
        TvPorad p = new TvPorad(kp);
        // After construction the parser is left on the closing Programme tag, not past it.
        assertEquals(XmlPullParser.END_TAG, kp.getEventType());
        assertEquals("Programme", kp.getName());
        assertEquals("Zprávy", p.Title);
        assertNull(p.ChannelName);
        assertNull(p.Description);
        assertEquals("07:05", p.getTimeStart());
        assertEquals("10:00", p.getTimeEnd());
    }
}
