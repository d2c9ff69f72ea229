package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * The stand-ins for the two servers the app names, on 127.0.0.1 (stubs/hosts points apps.example
 * and images.example there): the app-list server answers with stubs/applist.json, the picture
 * server serves stubs/pictures by file name. Paths are relative to the project folder.
 */
public class StubServers {
    private static HttpServer server;

    public static synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wallpaper/API/KGFapplist.php",
                exchange -> send(exchange, new File("stubs/applist.json")));
        server.createContext("/KGF/GanpatiWallpaper/", exchange -> send(exchange,
                new File("stubs/pictures", new File(exchange.getRequestURI().getPath()).getName())));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void send(HttpExchange exchange, File file) throws IOException {
        if (file.isFile()) {
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    /**
     * Runs both servers until the process ends: java stubs.StubServers [port, default 80].
     */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
    }
}
