package app.reader.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the thin line put between the entries of a vertical list.
 */
public final class SeparatorFactory {

    private SeparatorFactory() {
    }

    /** A full-width view one pixel high, drawn with the theme's list divider. */
    public static View create(Context context) {
        View separator = new View(context);
        TypedArray attrs = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        separator.setBackground(attrs.getDrawable(0));
        attrs.recycle();
        separator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return separator;
    }
}
