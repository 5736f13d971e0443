package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A form field: a label over the text box the user fills in.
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
    }

    /** The text box, for reading the value and showing errors on it. */
    public EditText getTextView() {
        return textView;
    }
}
