// Part of the replacement server, the stand-in for the app's servers (see ReplacementServer).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's servers: one JDK HttpServer on 127.0.0.1 and a free port, in the same
 * JVM as the start harness and the tests. The app keeps the hosts it names; the JVM's proxy
 * setting (see {@link #installAsProxy()}) sends their requests here, so the request line holds
 * the whole URL. Each {@link Route} answers the requests it knows; anything else gets 404.
 */
public class ReplacementServer {

    /** One part of the server's API: answers a request or returns false to pass it on. */
    public interface Route {
        boolean handle(HttpExchange exchange) throws IOException;
    }

    private static ReplacementServer running;

    private final HttpServer http;
    private final List<Route> routes = new java.util.concurrent.CopyOnWriteArrayList<Route>();
    /** The server's state, for tests that read what a user would get by other means (an SMS). */
    public Store store;
    /** The application (one per test) that the state belongs to. */
    private Object owner;

    private ReplacementServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        reset();
    }

    /** Starts the server afresh: new state, every part of the API registered anew. */
    private synchronized void reset() throws IOException {
        store = new Store();
        Api api = new Api();
        routes.clear();
        routes.add(api);
        Accounts.register(api, store);
        Images.register(this, api, store);
        Records.register(api, store);
        Recognition.register(this, api, store);
        Discovery.register(api, store);
        Profiles.register(api, store);
        Places.register(api, store);
        OldScreenApi.register(this, store);
    }

    private void start0() {
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    for (Route route : routes) {
                        if (route.handle(exchange)) {
                            return;
                        }
                    }
                    send(exchange, 404, "text/plain", "not served: " + exchange.getRequestURI());
                } catch (RuntimeException e) {
                    send(exchange, 500, "text/plain", String.valueOf(e));
                } finally {
                    exchange.close();
                }
            }
        });
        http.start();
    }

    /** The server of this JVM, started on first use and set as the JVM's HTTP proxy. */
    public static synchronized ReplacementServer start() throws IOException {
        if (running == null) {
            running = new ReplacementServer();
            running.start0();
        }
        // Each Robolectric sandbox has its own server; the proxy points at the one asked for last.
        running.installAsProxy();
        Object application = org.robolectric.RuntimeEnvironment.getApplication();
        if (running.owner != null && running.owner != application) {
            running.reset();
        }
        running.owner = application;
        return running;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void addRoute(Route route) {
        routes.add(route);
    }

    /** Points the hosts that the app names at this server, loopback excepted. */
    public void installAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        System.setProperty("http.nonProxyHosts", "localhost|127.*");
    }

    public static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
