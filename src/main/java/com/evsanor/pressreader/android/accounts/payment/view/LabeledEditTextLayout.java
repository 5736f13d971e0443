package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A form field: a label (the layout's android:hint) over the text box the user fills in.
 */
public class LabeledEditTextLayout extends LinearLayout {
    private final TextView labelView;
    private final EditText textView;

    public LabeledEditTextLayout(Context context) {
        this(context, null);
    }

    public LabeledEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        labelView = new TextView(context);
        textView = new EditText(context);
        addView(labelView);
        addView(textView);
        // The layout names the field by its hint, which is the label shown over the box.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
        labelView.setText(a.getText(0));
        a.recycle();
    }

    /** The text box, for reading the value and showing errors on it. */
    public EditText getTextView() {
        return textView;
    }
}
