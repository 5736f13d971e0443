// Stands in for Firebase messaging's queue of pending entries kept in shared preferences (an internal the served library hides).
package messaging;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayDeque;

/**
 * A queue of strings saved in one preference, each entry followed by the separator. The queue is
 * read back from the preference when built; writing it back is the caller's task.
 */
public final class PreferencesQueue {
    public final SharedPreferences preferences;
    public final String key;
    public final String separator;
    public final ArrayDeque<String> queue = new ArrayDeque<>();

    public PreferencesQueue(SharedPreferences preferences, String key, String separator) {
        this.preferences = preferences;
        this.key = key;
        this.separator = separator;
        String saved = preferences.getString(key, "");
        if (!TextUtils.isEmpty(saved)) {
            for (String entry : saved.split(java.util.regex.Pattern.quote(separator), -1)) {
                if (!TextUtils.isEmpty(entry)) {
                    queue.add(entry);
                }
            }
        }
    }
}
