package unnamed;

public interface Call extends Cloneable {
    interface Factory {
        /**
         * Wraps an HttpCall into a Call that can be enqueued or canceled.
         */
        Call newCall(HttpCall call);
    }
    Timeout timeout();
    boolean isCanceled();
    HttpResponse2 request();
    void enqueue(ResponseCallback res);
    void cancel();
}
