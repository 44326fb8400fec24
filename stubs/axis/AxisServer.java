// Stand-in for the publisher's app-info server: on 127.0.0.1 it answers POST /api/app/info with {"IntV": N},
// N given at its start, and keeps the last request body.
package axis;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class AxisServer {
    private final HttpServer server;
    public volatile String lastBody;

    public AxisServer(int port, int intV) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/app/info", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                exchange.close();
                return;
            }
            lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("AxisServer: " + lastBody + " -> IntV " + intV);
            byte[] answer = ("{\"IntV\": " + intV + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
    }

    /** Starts on the port of the axis.addr setting, which every run points at this machine. */
    public static AxisServer start(int intV) throws IOException {
        AxisServer axis = new AxisServer(java.net.URI.create(System.getProperty("axis.addr")).getPort(), intV);
        axis.server.start();
        return axis;
    }

    public void stop() {
        server.stop(0);
    }
}
