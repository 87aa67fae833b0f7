// Stand-in for the portal API server, which can't be had here: it serves the menu, the home data
// and the login status as JSON, read from the data files of a folder on each request.
// Run: java stubs/server/portal/PortalServer.java PORT DATA_DIR  (listens on 127.0.0.1 only)
package portal;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PortalServer {
    private final HttpServer server;

    public PortalServer(int port, final Path dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", exchange -> {
            // /api/menu -> menu.json, /api/home -> home.json, /api/login_status -> login_status.json
            String name = exchange.getRequestURI().getPath().substring("/api/".length());
            Path file = dataDir.resolve(name + ".json");
            byte[] body = name.matches("[a-z_]+") && Files.isRegularFile(file)
                    ? Files.readAllBytes(file) : null;
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        PortalServer server = new PortalServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("portal stand-in on http://127.0.0.1:" + server.getPort() + "/ serving " + args[1]);
    }
}
