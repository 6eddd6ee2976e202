// Stand-in for the provider's feed server, which can't be had here: a small JDK-only HTTP server
// that serves one feed JSON file at the path of the app's provider_feed_url
// (http://localhost:8089/providerfeed.json). Run: java stubs/feedserver/FeedServer.java FEED.json [PORT]
package feedserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FeedServer {

    public static final int DEFAULT_PORT = 8089;
    public static final String FEED_PATH = "/providerfeed.json";

    /** Serves the feed file, read anew on each request, at FEED_PATH on localhost:port. */
    public static HttpServer start(Path feed, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(FEED_PATH, exchange -> {
            byte[] body = Files.readAllBytes(feed);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        start(Paths.get(args[0]), port);
        System.out.println("Serving " + args[0] + " at http://localhost:" + port + FEED_PATH);
    }
}
