package c.a.a;

import com.google.gson.Gson;

/**
 * Reads JSON into a class.
 */
public final class a_2 {
    public static <T> T O(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
