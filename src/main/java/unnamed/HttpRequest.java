/*
 * Opens one WebSocket per connect call on the shared OkHttpClient and forwards the open, text
 * message and failure events to the Listener together with this object. send and close act on the
 * socket from the most recent connect, so connect must come first.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The push-socket client (a WebSocket, despite its name): the auction screens send their JSON
 * requests with send(String); what the server sends arrives at the Listener. The address is
 * ws://HOST:PORT/socket of paimai.server when that property is set, else the placeholder host.
 */
public class HttpRequest {
    private static final String DEFAULT_URL = "wss://socket.auction.example/socket";

    /** Socket events, on OkHttp's thread. */
    public interface Listener {
        void onOpen(HttpRequest client);

        void onMessage(HttpRequest client, String text);

        void onFailure(HttpRequest client, Throwable error);
    }

    private final Listener listener;
    private WebSocket socket;

    public HttpRequest(Listener listener) {
        this.listener = listener;
    }

    static String url() {
        String server = System.getProperty("paimai.server");
        if (server == null || server.isEmpty()) {
            return DEFAULT_URL;
        }
        return server.replaceFirst("^http", "ws") + "/socket";
    }

    public void connect() {
        Request request = new Request.Builder().url(url()).build();
        socket = HttpClient.getInstance().getClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // Listeners that touch views must switch to the main thread themselves.
                listener.onOpen(HttpRequest.this);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                listener.onMessage(HttpRequest.this, text);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                listener.onFailure(HttpRequest.this, t);
            }
        });
    }

    public void send(String text) {
        // Before connect, socket is null and this throws NullPointerException.
        socket.send(text);
    }

    public void close() {
        // Code 1000 is a normal closure with no reason text; no closing event reaches the
        // Listener, because only open, message and failure are forwarded.
        socket.close(1000, null);
    }
}
