// Replacement of the apps-directory server that ExitPage asks for its grid: a small HTTPS server
// on 127.0.0.1:443 that answers the POST to /apps/appslist.php with apps.json beside this file and
// serves the icon files under icons/. The hosts file beside it points appsdirectory.example here;
// the keystore (made at build time, target/appsdirectory.jks) is also the tests' trust store.
package appsdirectory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AppsDirectoryServer {
    public final HttpsServer server;
    public final Path root;

    /** root holds apps.json and icons/; keystore holds the server's key, with password changeit. */
    public AppsDirectoryServer(Path root, String keystore, int port) throws Exception {
        this.root = root;
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(managers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/apps/appslist.php", exchange -> {
            if (!exchange.getRequestMethod().equals("POST")) {
                send(exchange, 405, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/json", Files.readAllBytes(root.resolve("apps.json")));
            }
        });
        server.createContext("/icons/", exchange -> {
            Path icon = root.resolve("icons").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
            if (Files.isRegularFile(icon)) {
                send(exchange, 200, "image/png", Files.readAllBytes(icon));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        });
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getRequestBody().readAllBytes();
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Started with the settings that surefire hands the tests. */
    public static AppsDirectoryServer start() throws Exception {
        AppsDirectoryServer directory = new AppsDirectoryServer(Paths.get(System.getProperty("appsdirectory.root")),
                System.getProperty("appsdirectory.keystore"), 443);
        directory.server.start();
        return directory;
    }

    public void stop() {
        server.stop(0);
    }
}
