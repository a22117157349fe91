package unnamed;

import okhttp3.Callback;
import okhttp3.Request;
import okio.Timeout;

public interface Call extends Cloneable {
    interface Factory {
        /**
         * Wraps a Request into a Call that can be enqueued or canceled.
         */
        Call newCall(Request call);
    }
    Timeout timeout();
    boolean isCanceled();
    Request request();
    void enqueue(Callback res);
    void cancel();
}
