/*
 * Downloads HTTP resources, either as a string or as a KXmlParser over the buffered body, and
 * parses fixed-layout timestamp strings into Calendar objects. In both download methods an
 * IOException is printed rather than thrown. The caller then gets whatever was collected: a
 * partial or empty string, or a parser that may have no input. TvPorad relies on str2date for its
 * programme times.
 */
package cz.torvobex.s40.tvprogram;

import com.sun.cldc.util.j2me.CalendarImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class Utils {

    public static String getViaHttpConnection(String url) throws IOException {
        HttpConnection hc = null;
        InputStream in = null;
        int rc;
        StringBuffer sb = new StringBuffer();

        try {
            hc = (HttpConnection) Connector.open(url);
            in = hc.openInputStream();
            while ((rc = in.read()) != -1) {
                // Each byte is cast to one char, so multibyte encodings are not decoded here.
                sb.append((char) rc);
            }
        } catch (IOException ioe) {
            System.out.println(ioe.getMessage());
        } finally {
            if (in != null) {
                in.close();
            }
            if (hc != null) {
                hc.close();
            }
        }
        return sb.toString();
    }

    public static KXmlParser getViaHttpConnectionXml(String url) throws IOException, XmlPullParserException {
        HttpConnection hc = null;
        InputStream in = null;

        KXmlParser kp = new KXmlParser();
        try {
            hc = (HttpConnection) Connector.open(url);

            in = hc.openInputStream();
            // The whole response is read before the finally block closes hc, which closes its
            // stream too.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int rc;
            while ((rc = in.read()) != -1) {
                body.write(rc);
            }
            // The buffered bytes are decoded as UTF-8 by the parser.
            kp.setInput(new ByteArrayInputStream(body.toByteArray()), "UTF-8");

        } catch (IOException ioe) {
            System.out.println(ioe.getMessage());
        } finally {
            if (in != null) {
                in.close();
            }
            if (hc != null) {
                hc.close();
            }
        }

        return kp;
    }

    /**
     * Reads fixed positions: year from characters 0–3, month 5–6, day 8–9, hour 11–12, minute
     * 14–15. The separators between them are skipped, and a shorter string throws.
     */
    public static Calendar str2date(String s) {
        Calendar c = new CalendarImpl();
        c.set(Calendar.YEAR, Integer.parseInt(s.substring(0, 4)));
        // Calendar months count from 0, so a month written "01" becomes 0.
        c.set(Calendar.MONTH, Integer.parseInt(s.substring(5, 7)) - 1);
        c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(s.substring(8, 10)));
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(s.substring(11, 13)));
        c.set(Calendar.MINUTE, Integer.parseInt(s.substring(14, 16)));
        return c;
    }

}
