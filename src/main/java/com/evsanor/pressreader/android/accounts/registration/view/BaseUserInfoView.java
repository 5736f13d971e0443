package com.evsanor.pressreader.android.accounts.registration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the views that ask for or edit the user's personal info; reports back through a Listener.
 */
public abstract class BaseUserInfoView extends FrameLayout {

    /**
     * Events of a user info view; each screen handles the ones it needs.
     */
    public interface Listener {

        default void onLayoutChanged() {
        }

        default void onProfileUpdated() {
        }

        default void onContinue() {
        }

        default void onRetry() {
        }

        void close();
    }

    protected Listener listener;

    public BaseUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }
}
