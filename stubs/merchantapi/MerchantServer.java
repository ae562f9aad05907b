// Stand-in for the merchant web APIs that the app reads (merchants and marts on one host, restaurants on another):
// a small HTTP server on 127.0.0.1 that answers their three request forms with the merchants of merchants.tsv
// that lie within RADIUS_KM of the asked point, in the JSON shapes that the app parses.
package merchantapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class MerchantServer {

    public static final String DATA_FILE = "stubs/merchantapi/merchants.tsv";
    static final double RADIUS_KM = 5;

    interface Item {
        String json(String[] merchant);
    }

    // port 0 takes a free port: read it from getAddress().getPort()
    public static HttpServer start(int port) throws IOException {
        final List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                rows.add(line.split("\t"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        serve(server, rows, "/gojek/merchant/find", "merchant", "[", "]", new Item() {
            public String json(String[] m) {
                return "{\"latLong\":" + quote(m[5] + "," + m[6]) + ",\"name\":" + quote(m[1]) + ",\"address\":" + quote(m[2])
                        + ",\"phone\":" + quote(m[3]) + ",\"partner\":" + quote(m[4]) + "}";
            }
        });
        serve(server, rows, "/gojek/mart-category/listMartNearest", "mart", "[", "]", new Item() {
            public String json(String[] m) {
                return "{\"martList\":[{\"martName\":" + quote(m[1]) + ",\"address\":" + quote(m[2]) + ",\"phone\":" + quote(m[3])
                        + ",\"isPartner\":" + m[4] + ",\"location\":{\"lat\":" + m[5] + ",\"lon\":" + m[6] + "}}]}";
            }
        });
        serve(server, rows, "/api/v1/restaurants", "restaurant", "{\"restaurants\":[", "]}", new Item() {
            public String json(String[] m) {
                return "{\"latlng\":{\"latitude\":" + m[5] + ",\"longitude\":" + m[6] + "},\"address\":{\"name\":" + quote(m[1])
                        + ",\"combined_address\":" + quote(m[2]) + "}}";
            }
        });
        server.start();
        return server;
    }

    private static void serve(HttpServer server, final List<String[]> rows, String path, final String kind, final String open, final String close, final Item item) {
        server.createContext(path, (HttpExchange exchange) -> {
            int status = 200;
            String body;
            try {
                // the one parameter, location= or latlng=, is "LAT,LNG"
                String query = exchange.getRequestURI().getQuery();
                String[] point = query.substring(query.indexOf('=') + 1).split(",");
                double lat = Double.parseDouble(point[0]);
                double lng = Double.parseDouble(point[1]);
                StringBuilder out = new StringBuilder();
                for (String[] m : rows) {
                    if (m[0].equals(kind) && distanceKm(lat, lng, Double.parseDouble(m[5]), Double.parseDouble(m[6])) <= RADIUS_KM) {
                        out.append(out.length() > 0 ? "," : "").append(item.json(m));
                    }
                }
                body = open + out + close;
            } catch (RuntimeException e) {
                status = 400;
                body = "{\"error\":\"location wanted as LAT,LNG\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Merchant API stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
