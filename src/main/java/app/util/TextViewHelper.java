package app.util;

import android.widget.TextView;

/**
 * Sets text that may be missing.
 */
public final class TextViewHelper {

    private TextViewHelper() {
    }

    /** Shows {@code text}, or {@code fallback} when the text is null. */
    public static void setText(TextView view, String fallback, String text) {
        view.setText(text != null ? text : fallback);
    }
}
