// Stands in for AndroidX's androidx.core.app.NotificationCompat.Builder under its obfuscated name and members; the fields the code sets are handed to the real builder when it builds (c).
package d0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

public class m_2 extends NotificationCompat.Builder {

    /** The notification being set up; its icon and flags are taken over when building. */
    public final Notification B = new Notification();
    /** Accent color. */
    public int u;
    /** The style, attached through the style's setBuilder. */
    public NotificationCompat.Style l;
    /** What a tap on the notification opens. */
    public PendingIntent g;
    /** The large icon, when one is set this way. */
    public Bitmap q;

    private int flagsSet;
    private int flagsCleared;

    public m_2(Context context, String channelId) {
        super(context, channelId);
    }

    /** limitCharSequenceLength. */
    public static CharSequence e(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    /** setContentTitle. */
    public m_2 g(CharSequence title) {
        setContentTitle(title);
        return this;
    }

    /** setContentText. */
    public m_2 f(CharSequence text) {
        setContentText(text);
        return this;
    }

    /** setFlag: sets or clears the Notification flag bits of mask. */
    public void h(int mask, boolean value) {
        if (value) {
            flagsSet |= mask;
            flagsCleared &= ~mask;
        } else {
            flagsCleared |= mask;
            flagsSet &= ~mask;
        }
    }

    /** setLargeIcon. */
    public m_2 i(Bitmap icon) {
        setLargeIcon(icon);
        return this;
    }

    /** addAction. */
    public m_2 a(int icon, CharSequence title, PendingIntent intent) {
        addAction(icon, title, intent);
        return this;
    }

    /** build(), with the fields above applied first. */
    public Notification c() {
        if (B.icon != 0) {
            setSmallIcon(B.icon);
        }
        setColor(u);
        if (g != null) {
            setContentIntent(g);
        }
        if (q != null) {
            setLargeIcon(q);
        }
        if (l instanceof l_2) {
            ((l_2) l).apply();
        } else if (l instanceof k_2) {
            ((k_2) l).apply();
        }
        if (l != null) {
            setStyle(l);
        }
        Notification notification = build();
        notification.flags = (notification.flags | flagsSet) & ~flagsCleared;
        return notification;
    }
}
