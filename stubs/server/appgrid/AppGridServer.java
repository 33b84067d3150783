// Stand-in for the app grid servers (appgrid.example and apps-service.example), which can't be had
// here. It keeps the apps of a data file, one per line: name, package and icon URL, separated by
// tabs (an app without an icon has two fields). Both grid paths answer every app but the one whose
// packageName was posted; SaveAppCount.php counts the posts of each package. A GET serves the files
// of the data file's folder, such as icons.
// Start: java stubs/server/appgrid/AppGridServer.java stubs/server/apps.tsv
// (listens on 127.0.0.1:80; the app's JVM reaches it by -Djdk.net.hosts.file=stubs/hosts)
package appgrid;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppGridServer {
    private final List<String> apps;
    private final Path folder;
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private HttpServer server;

    public AppGridServer(Path appsFile) throws IOException {
        this.apps = Files.readAllLines(appsFile, StandardCharsets.UTF_8);
        this.folder = appsFile.toAbsolutePath().getParent();
    }

    public static void main(String[] args) throws IOException {
        new AppGridServer(Paths.get(args[0])).start();
    }

    public AppGridServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/api/GetAppGrid.php", this::grid);
        server.createContext("/exit/GetExitAppsGrid.php", this::grid);
        server.createContext("/api/SaveAppCount.php", this::count);
        server.createContext("/", this::file);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int count(String packageName) {
        return counts.getOrDefault(packageName, 0);
    }

    private static String postedPackage(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2 && keyValue[0].equals("packageName")) {
                return URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private void grid(HttpExchange exchange) throws IOException {
        String posted = postedPackage(exchange);
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (String line : apps) {
            String[] app = line.split("\t");
            if (app.length < 2 || app[1].equals(posted)) {
                continue;
            }
            if (json.charAt(json.length() - 1) == '}') {
                json.append(',');
            }
            json.append("{\"appName\":").append(quote(app[0]))
                    .append(",\"appPackageName\":").append(quote(app[1]));
            if (app.length > 2) {
                json.append(",\"appIcon\":").append(quote(app[2]));
            }
            json.append('}');
        }
        send(exchange, 200, json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    private void count(HttpExchange exchange) throws IOException {
        int count = counts.merge(postedPackage(exchange), 1, Integer::sum);
        send(exchange, 200, String.valueOf(count).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
            send(exchange, 404, new byte[0]);
            return;
        }
        send(exchange, 200, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
