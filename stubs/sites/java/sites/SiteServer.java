// Stand-in for the sites the app reads, which can't be had here: the news feed
// (api.newsfeed.example), the manufacturer catalog (m.catalog-site.example), the image host
// (images.example), the store's app pages (play.google.com) and the device site's downloads
// (m.devicesite.example). One HTTPS server on 127.0.0.1:443 answers them all by the Host header,
// from the data folder that the system property sites.data names (stubs/sites/data by default).
// The JVM reaches it through -Djdk.net.hosts.file and trusts its certificate through
// -Djavax.net.ssl.trustStore, both made by build/prepare.sh; sites.keystore names its key store.
package sites;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SiteServer {

    private static final String RUNNING = "sites.running";
    private static final List<String> CATEGORIES = Arrays.asList("updates", "news", "reviews");
    private static final List<String> LANGUAGES = Arrays.asList("es-es", "pt-br", "en-us");

    private SiteServer() {
    }

    /** Starts the server once per JVM; later calls, from any class loader, find it running. */
    public static synchronized void start() throws Exception {
        if (System.getProperty(RUNNING) != null) {
            return;
        }
        char[] password = System.getProperty("sites.keystorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("sites.keystore", "target/sites/keystore.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", SiteServer::handle);
        server.start();
        System.setProperty(RUNNING, "true");
    }

    public static void main(String[] args) throws Exception {
        start();
    }

    private static Path data() {
        return Paths.get(System.getProperty("sites.data", "stubs/sites/data"));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            switch (host) {
                case "api.newsfeed.example":
                    newsFeed(exchange, path, query);
                    break;
                case "m.catalog-site.example":
                    if ("POST".equals(exchange.getRequestMethod()) && path.equals("/filtrar_fabricante_debug.php")) {
                        send(exchange, 200, "application/json", Files.readAllBytes(data().resolve("catalog-site/manufacturers.json")));
                    } else {
                        notFound(exchange);
                    }
                    break;
                case "images.example":
                    send(exchange, 200, "image/png", Files.readAllBytes(data().resolve("images/placeholder.png")));
                    break;
                case "play.google.com":
                    storePage(exchange, path, query);
                    break;
                case "m.devicesite.example":
                    Path file = data().resolve("devicesite").resolve(path.substring(1));
                    if (Files.isRegularFile(file)) {
                        send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
                    } else {
                        notFound(exchange);
                    }
                    break;
                default:
                    notFound(exchange);
            }
        } finally {
            exchange.close();
        }
    }

    /** GET /posts?category=...&language=...: that category's posts in that language. */
    private static void newsFeed(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        String category = query.get("category");
        String language = query.get("language");
        String body;
        if (!path.equals("/posts")) {
            notFound(exchange);
            return;
        } else if (!CATEGORIES.contains(category) || !LANGUAGES.contains(language)) {
            body = "{\"status\":\"error\",\"message\":\"Unknown category or language\"}";
        } else {
            Path posts = data().resolve("newsfeed/" + category + "-" + language + ".json");
            String data = Files.isRegularFile(posts) ? new String(Files.readAllBytes(posts), StandardCharsets.UTF_8) : "[]";
            body = "{\"status\":\"success\",\"data\":" + data.trim() + "}";
        }
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    /** GET /store/apps/details?id=...: the app's page with its store version, or 404. */
    private static void storePage(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        Properties versions = new Properties();
        try (InputStream in = Files.newInputStream(data().resolve("play/versions.properties"))) {
            versions.load(in);
        }
        String version = path.equals("/store/apps/details") ? versions.getProperty(String.valueOf(query.get("id"))) : null;
        if (version == null) {
            notFound(exchange);
            return;
        }
        String page = "<html><body><h1>" + query.get("id") + "</h1><div>Current Version</div>"
                + "<span itemprop=\"version\">" + version + "</span></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
