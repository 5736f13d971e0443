package app.publications2;

import android.content.res.ColorStateList;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;

/**
 * Colours a drop-down row's text: green for the selected row, the row's own colours otherwise.
 */
final class DropDownHighlight {

    private DropDownHighlight() {
    }

    /**
     * The row's default colours are kept on its text view the first time it is seen, so a
     * recycled row that was highlighted once gets them back.
     */
    static void apply(TextView textView, boolean selected) {
        if (textView.getTag() == null) {
            textView.setTag(textView.getTextColors());
        }
        if (selected) {
            textView.setTextColor(textView.getResources().getColor(R.color.pressreader_main_green));
        } else {
            textView.setTextColor((ColorStateList) textView.getTag());
        }
    }
}
