package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;

/**
 * Stands over a list while its data loads: a spinner with an optional message while loading, a
 * message with a retry button after a failure that can be retried, or nothing.
 */
public class LoadingStatusView extends FrameLayout {

    private final ProgressBar progress;
    private final TextView message;
    private final Button button;

    public LoadingStatusView(Context context) {
        this(context, null);
    }

    public LoadingStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        button = new Button(context);
        button.setText(R.string.btn_retry);
        content.addView(progress);
        content.addView(message);
        content.addView(button);
        int layoutResId = getLayoutResId();
        if (layoutResId != 0) {
            inflate(context, layoutResId, this);
        }
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        hide();
    }

    /** A layout that subclasses lay under the status content; none here. */
    public int getLayoutResId() {
        return 0;
    }

    /** The retry button; callers set its click listener. */
    public View getButton() {
        return button;
    }

    /** Spinner, with the message under it when there is one. */
    public void showProgress(String text) {
        show(true, text, false);
    }

    public void showLoading(String text) {
        showProgress(text);
    }

    /** The message alone, without spinner or button. */
    public void showMessage(String text) {
        show(false, text, false);
    }

    /** A failure: the message, and the retry button unless the failure is fatal. */
    public void showStatus(String text, boolean isFatal) {
        show(false, text, !isFatal);
    }

    /** showStatus with its defaults: bit 1 of the mask leaves isFatal false. */
    public static void showStatus$default(LoadingStatusView view, String text, boolean isFatal, int mask, Object unused) {
        if ((mask & 2) != 0) {
            isFatal = false;
        }
        view.showStatus(text, isFatal);
    }

    public static void showStatus(LoadingStatusView view, String text, boolean isFatal, int mask, Object unused) {
        showStatus$default(view, text, isFatal, mask, unused);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void show(boolean loading, String text, boolean retry) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        message.setText(text);
        message.setVisibility(text != null && !text.isEmpty() ? View.VISIBLE : View.GONE);
        button.setVisibility(retry ? View.VISIBLE : View.GONE);
        setVisibility(View.VISIBLE);
    }
}
