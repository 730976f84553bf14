/*
 * Holds one TV programme read from XML, and turns its start and end times into labels and a
 * progress gauge. The constructor fills the fields from the child elements of one programme
 * element, converting the two time elements through Utils.str2date. The time, title and gauge
 * methods then read those fields. Any of them that touch ProgrammeStart or ProgrammeEnd need both
 * elements to have been present in the XML.
 */
package cz.torvobex.s40.tvprogram;

import com.sun.cldc.util.j2me.CalendarImpl;

import java.util.Calendar;

import javax.microedition.lcdui.Gauge;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

class TvPorad {

    public String ProgrammeId;
    public String ChannelName;
    public String ChannelNameFull;
    public String Title;
    public String Description;
    public String begin;
    public String end;
    public String[] data = new String[10];
    public Calendar ProgrammeStart;
    public Calendar ProgrammeEnd;
    public String name;

    /**
     * The parser must stand on the programme's start tag, since the loop reads child elements
     * until the enclosing end tag. Child elements with unknown names are read but ignored. On any
     * exception the message is printed and the fields not yet reached stay null.
     */
    TvPorad(KXmlParser kp) {
        try {
            while (kp.nextTag() != XmlPullParser.END_TAG) {
                // Each child must be a start tag whose text nextText reads, and the require after
                // it checks that the same element has then closed.
                kp.require(XmlPullParser.START_TAG, null, null);

                String pName = kp.getName();
                String pValue = kp.nextText();

                if (pName.equals("ProgrammeId")) {
                    this.ProgrammeId = pValue;
                } else if (pName.equals("ChannelName")) {
                    this.ChannelName = pValue;
                } else if (pName.equals("Description")) {
                    this.Description = pValue;
                } else if (pName.equals("ProgrammeStart")) {
                    this.ProgrammeStart = Utils.str2date(pValue);
                } else if (pName.equals("ProgrammeEnd")) {
                    this.ProgrammeEnd = Utils.str2date(pValue);
                } else if (pName.equals("Title")) {
                    this.Title = pValue;
                }

                kp.require(XmlPullParser.END_TAG, null, pName);
            }
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }
    }

    String getImagePath() {
        // Builds a resource path from the channel name, for example "/X.jpg" for channel X.
        return "/" + this.ChannelName + ".jpg";
    }

    String getTimeTitle() {
        return getTimeStart() + " " + this.Title;
    }

    String getTimeStart() {
        // Single digits are padded to two, so hour 7 and minute 5 give "07:05".
        String h = this.ProgrammeStart.get(CalendarImpl.HOUR_OF_DAY) + "";
        if (h.length() == 1) {
            h = "0" + h;
        }
        String m = this.ProgrammeStart.get(CalendarImpl.MINUTE) + "";
        if (m.length() == 1) {
            m = "0" + m;
        }
        return h + ":" + m;
    }

    String getTimeEnd() {
        String h = this.ProgrammeEnd.get(CalendarImpl.HOUR_OF_DAY) + "";
        if (h.length() == 1) {
            h = "0" + h;
        }
        String m = this.ProgrammeEnd.get(CalendarImpl.MINUTE) + "";
        if (m.length() == 1) {
            m = "0" + m;
        }
        return h + ":" + m;
    }

    boolean isActRunning() {
        // Both bounds are inclusive, so the exact start or end millisecond counts as running.
        return isNotFinished() && isStarted();
    }

    boolean isNotFinished() {
        return this.ProgrammeEnd.getTime().getTime() >= CalendarImpl.getInstance().getTime().getTime();
    }

    private boolean isStarted() {
        return this.ProgrammeStart.getTime().getTime() <= CalendarImpl.getInstance().getTime().getTime();
    }

    Gauge getTimeLine() {
        // elapsed part of the programme in percent
        long percentTime = (this.ProgrammeEnd.getTime().getTime() - this.ProgrammeStart.getTime().getTime()) / 100;
        long percent = (CalendarImpl.getInstance().getTime().getTime() - this.ProgrammeStart.getTime().getTime()) / percentTime;

        // The gauge is not interactive, has a maximum of 100 and is labelled "HH:MM-HH:MM".
        return new Gauge(getTimeStart() + "-" + getTimeEnd(), false, 100, (int) percent);
    }

    String getEventTitle() {
        return this.ChannelName + " " + this.getTimeTitle();
    }

    String getTimeTitleActRun() {
        return this.Title + "\n" + getTimeStart();
    }
}
