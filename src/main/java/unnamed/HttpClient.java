/*
 * Wraps one lazily built OkHttpClient whose interceptor can redirect every request to another
 * server. The public methods only build a request. send and sendFlow find the callback's result
 * type by reflection, and call enqueues the request, sorts the answer into body or error, and
 * hands the decoded body to parse. Results and failures are posted to the main thread, and
 * onSuccess always runs before onResponse.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP calls (OkHttp), all asynchronous; the answers reach the callbacks on the main
 * thread. A body containing "ThinkPHP" is the server's error page and counts as a failure, like a
 * non-2xx answer or no answer; any other body goes through ResponseDecoder and is handed over as
 * it is (T = String, or a raw Callback) or parsed by Gson into the callback's T (null when it does
 * not fit). Each success goes to onSuccess and onResponse, each failure to onFailure(Request,
 * Exception), so a callback implements the names it likes.
 * <p>
 * Server setting: when the JVM property paimai.server is set (e.g. http://127.0.0.1:8080), every
 * request made through this client, getClient() included, goes to that scheme, host and port,
 * keeping its path and query; unset, URLs go as written.
 * <p>
 * Flow id (SMS token): the server sends it in the response header "flow-id". getWithStatus and
 * postFlow hand it to FlowCallback as the first string ("" when absent); postBody and
 * postWithFlowId send it back in the request header "flow-id".
 */
public class HttpClient {
    /**
     * Used both to read the flow id from responses and to send it back in requests.
     */
    public static final String FLOW_ID_HEADER = "flow-id";
    /**
     * Media type of the plain-text body that postBody sends.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    private static HttpClient instance;

    private final OkHttpClient client;

    /**
     * The interceptor calls toServer for every request, which reads the property afresh, so
     * setting paimai.server later still affects new requests.
     */
    private HttpClient() {
        client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(toServer(chain.request())))
                .build();
    }

    /**
     * synchronized so two threads asking at once still get a single shared client; later calls
     * return the same instance.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /** The request sent to paimai.server instead of its own host, when that property is set. */
    static Request toServer(Request request) {
        String server = System.getProperty("paimai.server");
        if (server == null || server.isEmpty()) {
            return request;
        }
        // HttpUrl.get throws when the property is not an http or https URL.
        HttpUrl base = HttpUrl.get(server);
        HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return request.newBuilder().url(url).build();
    }

    /** What a request reports: a success (flow id from the header and body) or a failure. */
    public abstract static class Callback<T> {
        /**
         * Both success methods get the same result, so a subclass overriding both runs both.
         */
        public void onSuccess(T result) {
        }

        public void onResponse(T result) {
        }

        public void onFailure(Request request, Exception e) {
        }
    }

    /** A request whose answer also carries a flow id (the "flow-id" header). */
    public abstract static class FlowCallback<T> {
        public void onSuccess(String flowId, T result) {
        }

        public void onResponse(String flowId, T result) {
        }

        public void onFailure(Request request, Exception e) {
        }
    }

    /** Sends a GET whose answer nobody reads (e.g. marking a message read). */
    public static void get(String url) {
        // Failures are ignored and the body is never read; closing the response releases the
        // connection.
        getInstance().client.newCall(RequestFactory.builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    public static <T> void get(String url, Callback<T> callback) {
        send(RequestFactory.builder().url(url).build(), callback);
    }

    /** A GET with params added to the query. */
    public static <T> void getWithParams(String url, HashMap<String, String> params, Callback<T> callback) {
        // HttpUrl.get throws on an invalid url, on the caller's thread and before anything is
        // sent; the params are encoded and appended after any query already in the url.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        send(RequestFactory.builder().url(builder.build()).build(), callback);
    }

    /** A form POST. */
    public static <T> void post(String url, Map<String, String> form, Callback<T> callback) {
        send(RequestFactory.builder().url(url).post(form(form)).build(), callback);
    }

    /** A POST of the flow id got earlier: as the body, and in the "flow-id" header. */
    public static <T> void postBody(String url, String flowId, Callback<T> callback) {
        // A null flow id becomes an empty string, both in the header and as the body, so the
        // request is still sent.
        String id = flowId == null ? "" : flowId;
        send(RequestFactory.builder().url(url).header(FLOW_ID_HEADER, id).post(RequestBody.create(TEXT, id)).build(),
                callback);
    }

    /** A form POST sending back the flow id got earlier in the "flow-id" header. */
    public static <T> void postWithFlowId(String url, Map<String, String> form, String flowId, Callback<T> callback) {
        // Same null-to-empty rule as postBody; here the body is the form, not the flow id.
        send(RequestFactory.builder().url(url).header(FLOW_ID_HEADER, flowId == null ? "" : flowId)
                .post(form(form)).build(), callback);
    }

    public static <T> void getWithStatus(String url, FlowCallback<T> callback) {
        sendFlow(RequestFactory.builder().url(url).build(), callback);
    }

    public static <T> void postFlow(String url, Map<String, String> form, FlowCallback<T> callback) {
        sendFlow(RequestFactory.builder().url(url).post(form(form)).build(), callback);
    }

    /** The form of a map; null values are left out. */
    private static FormBody form(Map<String, String> form) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            // Entries with a null key or value are dropped, so the server sees the field as absent
            // rather than empty.
            if (e.getKey() != null && e.getValue() != null) {
                builder.add(e.getKey(), e.getValue());
            }
        }
        return builder.build();
    }

    private static <T> void send(Request request, Callback<T> callback) {
        // Resolved on the caller's thread before enqueueing; an anonymous
        // Callback<BaseBean<Object>> yields BaseBean<Object>, and a raw Callback yields String.
        Type type = resultType(callback.getClass(), Callback.class);
        call(request, new Answer() {
            @Override
            void onBody(String flowId, String body) {
                // Parsing runs on OkHttp's worker thread; only the callback calls move to the main
                // thread.
                T result = parse(body, type);
                onMain(() -> {
                    callback.onSuccess(result);
                    callback.onResponse(result);
                });
            }

            @Override
            void onError(Exception e) {
                // The request passed is the one built here, before toServer rewrote its URL.
                onMain(() -> callback.onFailure(request, e));
            }
        });
    }

    private static <T> void sendFlow(Request request, FlowCallback<T> callback) {
        Type type = resultType(callback.getClass(), FlowCallback.class);
        call(request, new Answer() {
            @Override
            void onBody(String flowId, String body) {
                T result = parse(body, type);
                onMain(() -> {
                    callback.onSuccess(flowId, result);
                    callback.onResponse(flowId, result);
                });
            }

            @Override
            void onError(Exception e) {
                onMain(() -> callback.onFailure(request, e));
            }
        });
    }

    /**
     * Lets send and sendFlow share call while each keeps its own callback shape.
     */
    private abstract static class Answer {
        abstract void onBody(String flowId, String body);

        abstract void onError(Exception e);
    }

    private static void call(Request request, Answer answer) {
        getInstance().client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check, so error bodies are consumed too;
                    // string() can throw IOException, which the catch turns into onError.
                    String body = response.body() == null ? "" : response.body().string();
                    // A non-2xx status is a failure even with a body; e.g. 500 gives IOException
                    // "HTTP 500".
                    if (!response.isSuccessful()) {
                        answer.onError(new IOException("HTTP " + response.code()));
                    } else if (body.contains("ThinkPHP")) {
                        answer.onError(new IOException("系统错误"));
                    } else {
                        String flowId = response.header(FLOW_ID_HEADER, "");
                        answer.onBody(flowId, ResponseDecoder.decode(body));
                    }
                } catch (IOException e) {
                    answer.onError(e);
                } finally {
                    // Closed on every path, which is fine because the body was already read into a
                    // string.
                    response.close();
                }
            }
        });
    }

    private static void onMain(Runnable runnable) {
        // Each result is posted to the main looper's queue, so callbacks run on the UI thread in
        // the order they were posted.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String body, Type type) {
        // Only an exact String type skips Gson; any other type, Object included, goes through
        // GsonUtils and may come back null.
        if (type == String.class) {
            return (T) body;
        }
        return GsonUtils.fromJson(body, type);
    }

    /**
     * The T a callback subclass gives its callback base (through any generic classes between);
     * String when it gives none (raw use).
     */
    private static Type resultType(Class<?> callbackClass, Class<?> base) {
        // Maps each type variable met on the way up to the type given for it.
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> c = callbackClass;
        // Walks from the concrete callback class up to base; e.g. an anonymous
        // HttpHelper.Callback<Foo> binds HttpHelper.Callback's T to Foo, which then binds
        // HttpClient.Callback's T to Foo.
        while (c != null && c != base) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) superType;
                Class<?> raw = (Class<?>) p.getRawType();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                for (int i = 0; i < vars.length; i++) {
                    Type arg = args[i];
                    // When the argument is itself a variable already bound lower down, its bound
                    // type is stored instead, carrying the real type upward.
                    bound.put(vars[i], bound.containsKey(arg) ? bound.get(arg) : arg);
                }
                c = raw;
            } else {
                // A superclass without type arguments binds nothing, and the walk simply moves up.
                c = c.getSuperclass();
            }
        }
        // A result that is still a type variable means no subclass fixed T; like raw use, that
        // case reads the body as a String.
        Type t = bound.get(base.getTypeParameters()[0]);
        return t == null || t instanceof TypeVariable ? String.class : t;
    }
}
