/*
 * Converts JSON text to objects and back through one shared Gson, built with a factory that wraps
 * every non-scalar type. fromJson swallows parse errors and returns null, so callers check for
 * null instead of catching exceptions; toJson writes with the same adapters. The wrapper changes
 * reading only: a string where an object or list belongs, or the wrong kind of container, is
 * skipped and read as null while the rest of the document still parses.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Gson conversions. JsonHelper and JsonUtils are other names for the same calls.
 * <p>
 * The server's error answers carry an empty "data" ("" or [] where an object or list is
 * expected); such a value reads as null, so the callers still get the answer's status and msg.
 */
public class GsonUtils {
    /**
     * Built once and shared; a Gson instance can be used from several threads, including OkHttp's
     * worker threads that call fromJson.
     */
    private static final Gson GSON = new GsonBuilder().registerTypeAdapterFactory(new EmptyAsNull()).create();

    /** Parses json into type; null when it is null, empty or does not fit. */
    public static <T> T fromJson(String json, Type type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return fromJson(json, (Type) type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** Reads a string, or an array where an object is expected (or the reverse), as null. */
    private static final class EmptyAsNull implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            // Returning null tells Gson this factory does not handle the type, so scalars,
            // strings, enums and JsonElement keep their own adapters and a string value still
            // reads normally.
            if (raw.isPrimitive() || raw == String.class || raw == Object.class || raw.isEnum()
                    || Number.class.isAssignableFrom(raw) || raw == Boolean.class || raw == Character.class
                    || JsonElement.class.isAssignableFrom(raw)) {
                return null;
            }
            // getDelegateAdapter skips this factory, so the wrapper reaches the adapter Gson would
            // otherwise use without wrapping itself again.
            TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            // Collections and arrays expect a JSON array; every other type reaching here expects
            // an object.
            boolean list = Collection.class.isAssignableFrom(raw) || raw.isArray();
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // Peeking leaves the reader in place. For a bean field, "data":"" or "data":[]
                    // is skipped and yields null, while [] for a List goes to the delegate and
                    // becomes an empty list; a JSON null also goes to the delegate.
                    JsonToken token = in.peek();
                    if (token == JsonToken.STRING
                            || (token == JsonToken.BEGIN_ARRAY && !list)
                            || (token == JsonToken.BEGIN_OBJECT && list)) {
                        in.skipValue();
                        return null;
                    }
                    return delegate.read(in);
                }
            };
        }
    }
}
