package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A button of an icon and a label that shows one of two states (for example follow / following).
 */
public class ButtonEx extends LinearLayout {
    public final ImageView icon;
    public final TextView text;

    public ButtonEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        text = new TextView(context);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setClickable(true);
    }

    /**
     * Shows the label and icon of a state; an icon of 0 hides the icon.
     */
    public void setState(int textRes, int iconRes, boolean selected) {
        text.setText(textRes);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        setSelected(selected);
    }

    /** While loading the button takes no taps and is dimmed. */
    public void setLoading(boolean loading) {
        setEnabled(!loading);
        setAlpha(loading ? 0.5f : 1f);
    }

    public void setTextAllCaps(boolean allCaps) {
        text.setAllCaps(allCaps);
    }
}
