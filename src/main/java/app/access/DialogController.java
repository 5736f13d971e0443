/*
 * Shared base for dialog controllers. It holds the context plus a message and three optional
 * callbacks, which callers or subclasses assign directly through the public fields. None of the
 * callbacks is invoked here, and any of them may be null.
 */
package app.access;

import android.content.Context;

public abstract class DialogController {
    public final Context context;
    public OnActionCallback actionCallback;
    public OnDismissCallback dismissCallback;
    public OnRetryCallback retryCallback;
    public String message;

    public DialogController(Context context) {
        this.context = context;
    }

    public interface OnDismissCallback {
        void onDismiss();
    }

    public interface OnActionCallback {
        void onAction();
    }

    public interface OnRetryCallback {
        void onRetry();
    }
}
