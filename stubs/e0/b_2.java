// Stands in for AndroidX's androidx.core.content.ContextCompat under its obfuscated name (getColor is b, the lock object is a); hands on to it.
package e0;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class b_2 {

    /** The lock ContextCompat guards its cached values with. */
    public static final Object a = new Object();

    private b_2() {
    }

    /** getColor. */
    public static int b(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
