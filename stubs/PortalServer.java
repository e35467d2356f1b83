/*
 * Stand-in for the portal https://portal.example: HTTPS on 127.0.0.1:443, serving the folder given
 * (default stubs/portal), .json as application/json, 404 if missing. Key: stubs/portal.p12.
 */
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PortalServer {
  public static void main(final String[] args) throws Exception {
    final Path root = Path.of(args.length > 0 ? args[0] : "stubs/portal");
    final char[] password = "changeit".toCharArray();
    final KeyStore keys = KeyStore.getInstance("PKCS12");
    keys.load(new FileInputStream("stubs/portal.p12"), password);
    final KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
    kmf.init(keys, password);
    final SSLContext tls = SSLContext.getInstance("TLS");
    tls.init(kmf.getKeyManagers(), null, null);
    final HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(tls));
    server.createContext("/", exchange -> {
      final Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
      if (!Files.isRegularFile(file)) {
        exchange.sendResponseHeaders(404, -1);
      } else {
        final byte[] body = Files.readAllBytes(file);
        if (file.toString().endsWith(".json")) exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
      }
      exchange.close();
    });
    server.start();
  }
}
