package text;

import android.os.Build;
import android.text.Layout;
import android.widget.TextView;

/**
 * Justifies a text view's paragraphs where the platform can (Android 8 and later); elsewhere the
 * text stays as it is.
 */
public final class TextJustifier {

    private TextJustifier() {
    }

    public static void justify(TextView textView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
