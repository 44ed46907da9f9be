// Stand-in for the Google-sheet web app the app reads its catalogue from, on 127.0.0.1:
//   GET /exec?id=<spreadsheetId>&sheet=<sheetName> answers {"<sheet>": [rows]}, one object per row of
//   <data>/<id>/<sheet>.csv keyed by its header row (values as strings); unknown id or sheet: 404.
//   GET /files/<name> serves <data>/files/<name> (the sample sheet's ePub, PDF and cover).
// <data> is stubs/sheets/data (from the project root) or the system property sheets.data.
// Cells may hold the placeholder {base}, replaced by this server's own base (http://127.0.0.1:<port>)
// in the answer, since the port is only known once the server has started.

package sheets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SheetServer implements HttpHandler {
    private final HttpServer server;
    private final File data = new File(System.getProperty("sheets.data", "stubs/sheets/data"));

    private SheetServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    // port 0 picks a free port
    public static SheetServer start(int port) {
        try {
            return new SheetServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).getUrl());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String id = query.get("id");
            String sheet = query.get("sheet");
            String name = path.startsWith("/files/") ? path.substring(7) : null;
            if (path.equals("/exec") && safe(id) && safe(sheet) && new File(data, id + "/" + sheet + ".csv").isFile()) {
                send(exchange, 200, "application/json; charset=utf-8", sheetJson(sheet, new File(data, id + "/" + sheet + ".csv")));
            } else if (safe(name) && new File(data, "files/" + name).isFile()) {
                String type = name.endsWith(".epub") ? "application/epub+zip" : name.endsWith(".pdf") ? "application/pdf"
                        : name.endsWith(".png") ? "image/png" : "application/octet-stream";
                send(exchange, 200, type, Files.readAllBytes(new File(data, "files/" + name).toPath()));
            } else {
                String what = path.equals("/exec") ? "No sheet " + sheet + " in spreadsheet " + id : "Not found: " + path;
                send(exchange, 404, "application/json; charset=utf-8", ("{\"error\":" + json(what) + "}").getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private byte[] sheetJson(String sheet, File csv) throws IOException {
        String base = getUrl().substring(0, getUrl().length() - 1);
        List<List<String>> rows = parseCsv(new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8));
        StringBuilder out = new StringBuilder("{").append(json(sheet)).append(":[");
        for (int r = 1; r < rows.size(); r++) {
            out.append(r > 1 ? ",{" : "{");
            for (int c = 0; c < rows.get(0).size(); c++) {
                String value = c < rows.get(r).size() ? rows.get(r).get(c) : "";
                out.append(c > 0 ? "," : "").append(json(rows.get(0).get(c))).append(':').append(json(value.replace("{base}", base)));
            }
            out.append('}');
        }
        return out.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    // rows of cells; a quoted cell may hold commas, line breaks and doubled quotes; blank lines are skipped
    static List<List<String>> parseCsv(String text) {
        List<List<String>> rows = new ArrayList<>();
        List<String> row = new ArrayList<>();
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i <= text.length(); i++) {
            char ch = i < text.length() ? text.charAt(i) : '\n';
            if (quoted && ch == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') {
                cell.append(ch);
                i++;
            } else if (ch == '"') {
                quoted = !quoted;
            } else if (quoted || (ch != ',' && ch != '\n' && ch != '\r')) {
                cell.append(ch);
            } else if (ch != '\r') {
                row.add(cell.toString());
                cell.setLength(0);
                if (ch == '\n') {
                    if (row.size() > 1 || !row.get(0).isEmpty()) {
                        rows.add(row);
                    }
                    row = new ArrayList<>();
                }
            }
        }
        return rows;
    }

    private static String json(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            out.append(ch == '"' || ch == '\\' ? "\\" + ch : ch < 0x20 ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
        }
        return out.append('"').toString();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    // one file or folder name: no path separators, no ".."
    private static boolean safe(String name) {
        return name != null && !name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.contains("..");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }
}
