/*
 * Stand-in for the TV data server (tvdata.example), which can't be had here. Started with a port
 * and a schedule file (one programme a line: code|HH:MM|HH:MM|title|description), it answers
 * /tv/program.xml?date=DAY&channels=CODE%7CCODE%7C with the programmes of the requested channels,
 * in schedule order, dated with the requested day ("now" is today by this machine's clock). An
 * end at or before its start falls on the next day. The app reaches it through an HTTP proxy
 * setting (http.proxyHost=127.0.0.1, http.proxyPort=PORT).
 */
package tvdata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TvDataServer {

    public static void main(String[] args) throws IOException {
        List<String> schedule = Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/tv/program.xml", exchange -> answer(exchange, schedule));
        server.start();
        System.out.println("TV data stand-in on port " + server.getAddress().getPort());
    }

    private static void answer(HttpExchange exchange, List<String> schedule) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String date = query.get("date");
        LocalDate day = "now".equals(date) ? LocalDate.now() : LocalDate.parse(date);
        List<String> channels = Arrays.asList(query.get("channels").split("\\|"));

        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tvData>\n");
        for (int i = 0; i < schedule.size(); i++) {
            String[] f = schedule.get(i).split("\\|", 5);
            if (f.length < 5 || !channels.contains(f[0])) {
                continue;
            }
            LocalTime start = LocalTime.parse(f[1]);
            LocalTime end = LocalTime.parse(f[2]);
            LocalDate endDay = end.isAfter(start) ? day : day.plusDays(1);
            xml.append("<Programme>")
                    .append(element("ProgrammeId", String.valueOf(i + 1)))
                    .append(element("ChannelName", f[0]))
                    .append(element("Title", f[3]))
                    .append(element("Description", f[4]))
                    .append(element("ProgrammeStart", day + " " + start))
                    .append(element("ProgrammeEnd", endDay + " " + end))
                    .append("</Programme>\n");
        }
        byte[] body = xml.append("</tvData>\n").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String element(String name, String text) {
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
        return "<" + name + ">" + escaped + "</" + name + ">";
    }
}
