/*
 * Subclasses of HttpHelper.Callback keep their type argument through HttpClient's reflection, so
 * get parses into it exactly as HttpClient.get does.
 */
package unnamed;

/**
 * The GET used by the bid dialog's polling thread; it goes through HttpClient (answer on the main
 * thread).
 */
public class HttpHelper {
    public abstract static class Callback<T> extends HttpClient.Callback<T> {
    }

    public static <T> void get(String url, Callback<T> callback) {
        HttpClient.get(url, callback);
    }
}
