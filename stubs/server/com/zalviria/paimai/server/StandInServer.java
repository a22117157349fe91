// Server stand-in (test scope): replaces the app's dealer-platform server, which can't be had
// here. A MockWebServer on a loopback port whose dispatcher routes each request by path to a
// handler; answers are computed from the in-memory Store. App URLs have the form
// https://<host>/foreign1/<Group>/<action>; the app's HttpClient sends them here when the JVM
// property paimai.server is set to url(). Unknown paths answer 404.
package com.zalviria.paimai.server;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class StandInServer {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, Handler> routes = new HashMap<>();
    public final Store store;
    /** The push socket at /socket: actions by their "auction" name (SocketHandlers.on). */
    public final SocketHandlers sockets = new SocketHandlers(this);

    public StandInServer(Store store) {
        this.store = store;
        MemberHandlers.register(this);
        AuctionHandlers.register(this);
        CarSourceHandlers.register(this);
        StartIndexHandlers.register(this);
        MineAccountHandlers.register(this);
        ServicesHandlers.register(this);
        MineOrdersHandlers.register(this);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest recorded) {
                if (SocketHandlers.PATH.equals(recorded.getRequestUrl().encodedPath())) return sockets.upgrade();
                Req req = new Req(recorded);
                Handler h = routes.get(key(req.path));
                Reply reply = h == null ? Reply.notFound(req.path) : h.handle(req, StandInServer.this.store);
                MockResponse response = new MockResponse().setResponseCode(reply.httpCode)
                        .setHeader("Content-Type", reply.contentType);
                if (reply.bytes != null) response.setBody(new Buffer().write(reply.bytes));
                else response.setBody(reply.body);
                reply.headers.forEach(response::setHeader);
                return response;
            }
        });
    }

    /** Starts a stand-in seeded from seed.json and points the app at it (paimai.server). */
    public static StandInServer startSeeded() throws IOException {
        StandInServer s = new StandInServer(Store.seeded());
        s.server.start();
        System.setProperty("paimai.server", s.url());
        return s;
    }

    /** Routes "Group/action" (the part after /foreign1/), or a whole path starting with '/'. */
    public void on(String route, Handler handler) {
        routes.put(route.startsWith("/") ? route : "/foreign1/" + route, handler);
    }

    private static String key(String path) {
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    /** http://127.0.0.1:PORT */
    public String url() {
        String u = server.url("/").toString();
        return u.substring(0, u.length() - 1);
    }

    public void shutdown() {
        System.clearProperty("paimai.server");
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }
}
