package registration.update;

import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of a billing update: for each field id, the request tag and the value, in the order
 * they were put.
 */
public final class UpdateData {
    public final Map<Integer, Pair<String, String>> fields = new LinkedHashMap<>();

    public boolean contains(int id) {
        return fields.containsKey(id);
    }
}
