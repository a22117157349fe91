/*
 * Stores each search type's history as a JSON array string under the type's enum name, in one
 * private preferences file. addHistory reads the whole list, moves or inserts the text at the
 * front and writes it back, so entries stay unique and newest first; the list has no size limit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** Search history per search type, newest first, kept in SharedPreferences. */
public class HistoryManager {

    public enum SearchType {
        MainSearch
    }

    private static final String PREFS = "search_history";
    private static final HistoryManager INSTANCE = new HistoryManager();

    public static HistoryManager getInstance() {
        return INSTANCE;
    }

    /** Puts the text first; an earlier entry of the same text is dropped. Empty text is not kept. */
    public void addHistory(Context context, SearchType type, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        List<String> list = getHistory(context, type);
        // remove drops only the first equal string, which is enough because addHistory never
        // stores duplicates; e.g. [b, a] plus a gives [a, b].
        list.remove(text);
        list.add(0, text);
        // apply writes to disk in the background, but a getHistory right afterwards already sees
        // the new list through the preferences held in memory.
        prefs(context).edit().putString(type.name(), new JSONArray(list).toString()).apply();
    }

    public List<String> getHistory(Context context, SearchType type) {
        List<String> list = new ArrayList<>();
        String json = prefs(context).getString(type.name(), null);
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public void clearHistory(Context context, SearchType type) {
        prefs(context).edit().remove(type.name()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
