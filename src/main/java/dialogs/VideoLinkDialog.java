/*
 * Shows an AlertDialog holding one single-line EditText for a URI. OK trims the entered text and
 * passes it to the consumer only when something remains. Cancel, or an OK with blank text, closes
 * the dialog without calling the consumer.
 */
package dialogs;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.holamx.ipad.stdviewer.R;

import io.reactivex.functions.Consumer;

/**
 * Asks the reader for the address of a video; an address that is not empty goes to the consumer
 * when the reader confirms.
 */
public final class VideoLinkDialog {

    private VideoLinkDialog() {
    }

    public static void show(Context context, final Consumer<Object> consumer) {
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        input.setHint(R.string.video_link_hint);
        input.setSingleLine(true);
        new AlertDialog.Builder(context)
                .setTitle(R.string.video_link_title)
                .setView(input)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    // Trimming makes whitespace-only input count as empty, for example "   "
                    // becomes "".
                    String url = input.getText().toString().trim();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    // Consumer.accept declares a checked Exception, which the click lambda cannot
                    // throw. Any failure is therefore rethrown as a RuntimeException on the UI
                    // thread.
                    try {
                        consumer.accept(url);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }
}
