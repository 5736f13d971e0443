package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message in a toast.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    /**
     * @param resources the context whose resources hold the text
     * @param context   the context the toast is shown in
     * @param duration  {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     */
    public static void showToast(Context resources, int textRes, Context context, int duration) {
        Toast.makeText(context, resources.getString(textRes), duration).show();
    }
}
