// Stands in for AndroidX's androidx.core.app.NotificationCompat.BigTextStyle under its obfuscated name (bigText is a); hands on to it.
package d0;

import androidx.core.app.NotificationCompat;

public class l_2 extends NotificationCompat.BigTextStyle {

    /** The title shown when expanded; applied when the builder builds. */
    public CharSequence mBigContentTitle;

    public l_2(NotificationCompat.Builder builder) {
        super(builder);
    }

    /** bigText. */
    public l_2 a(CharSequence text) {
        bigText(text);
        return this;
    }

    void apply() {
        if (mBigContentTitle != null) {
            setBigContentTitle(mBigContentTitle);
        }
    }
}
