/*
 * Writes each log line to logcat at its own priority, except ASSERT, which goes through Log.wtf.
 */
package app.logging;

import android.util.Log;

public class AndroidLogTree extends AppLog.LogTree {

    public AndroidLogTree(boolean canLogCalendar) {
    }

    @Override
    public void writeLog(int priority, String tag, String message) {
        if (priority == Log.ASSERT) {
            Log.wtf(tag, message);
        } else {
            Log.println(priority, tag, message);
        }
    }
}
