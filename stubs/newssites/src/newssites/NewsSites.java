// Stand-in for the outside servers that the app reads: the news sites www.express.pk,
// www.dawnnews.tv, urdu.arynews.tv, www.24newshd.tv, www.neonetwork.pk and jang.com.pk, and the
// store's listing page on play.google.com, none of which can be reached here. An HTTPS server on
// 127.0.0.1:443; the JVM settings in pom.xml point those host names at it and trust its
// certificate, so the app's fixed addresses reach it unchanged.
package newssites;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves the path and query of every address from a folder of pages, one folder per host:
 * "https://host/a/b/?page=2" is the file "host/a/b/index@page=2". The folder is the setting
 * newssites.pages, by default the pages beside this file. The store's listing page is made from
 * the listings file in that folder, package=current version.
 */
public final class NewsSites {
    private static HttpsServer server;
    private static File pages;
    private static final Properties listings = new Properties();
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private static final Set<String> down = Collections.synchronizedSet(new HashSet<String>());

    private NewsSites() {
    }

    /** Starts the server once; later calls find it running. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        pages = new File(System.getProperty("newssites.pages", "stubs/newssites/pages"));
        try (InputStream in = new FileInputStream(new File(pages, "listings.properties"))) {
            listings.load(in);
        }
        // The trust store the JVM is pointed at also holds the server's key.
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "newssites");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", NewsSites::serve);
        server.start();
    }

    /** Lists a new current version of a package on the store page. */
    public static void publish(String packageName, String version) {
        listings.setProperty(packageName, version);
    }

    /** Takes an address, "host/path?query", down or brings it back up; while down it answers 503. */
    public static void down(String address, boolean isDown) {
        if (isDown) {
            down.add(address);
        } else {
            down.remove(address);
        }
    }

    /** Every address asked for so far, as "host/path?query". */
    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String address = host + path + (query == null ? "" : "?" + query);
        requests.add(address);
        byte[] body = null;
        String type = "text/html";
        boolean unavailable = down.contains(address);
        if (unavailable) {
            // A site that is down serves nothing: 503 below.
        } else if (host.equals("play.google.com") && path.equals("/store/apps/details")) {
            body = listing(query);
        } else {
            File file = new File(pages, host + path + (path.endsWith("/") ? "index" : "")
                    + (query == null ? "" : "@" + query));
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                if (file.getName().endsWith(".png")) {
                    type = "image/png";
                }
            }
        }
        if (body == null) {
            body = (unavailable ? "Service unavailable" : "Not found").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(unavailable ? 503 : 404, body.length);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The listing page for "id=package&...", with the version beside its label; null if unknown. */
    private static byte[] listing(String query) {
        String packageName = null;
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith("id=")) {
                packageName = pair.substring(3);
            }
        }
        String version = packageName == null ? null : listings.getProperty(packageName);
        if (version == null) {
            return null;
        }
        return ("<html><body><h1>" + packageName + "</h1><div class=\"details\">"
                + "<div>Current Version</div><span>" + version + "</span></div></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }
}
