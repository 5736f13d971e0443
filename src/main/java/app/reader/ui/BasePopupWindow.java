/*
 * Extends PopupWindow to reach two private platform fields by reflection, the anchor reference and
 * the scroll-changed listener. Construction swaps the popup's scroll listener for a wrapper that
 * returns early when the anchor reference is missing or its view has been collected, and otherwise
 * calls the listener captured at install time. Errors inside the wrapper are printed only in
 * debuggable builds, and dismiss prints its failures instead of throwing them.
 */
package app.reader.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import app.di.AppContainer;
import com.facebook.login.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class BasePopupWindow extends PopupWindow {
    public static Field anchorField;
    public static Field scrollListenerField;

    static {
        try {
            anchorField = PopupWindow.class.getDeclaredField("mAnchor");
            if (anchorField != null) {
                anchorField.setAccessible(true);
            }

            scrollListenerField = PopupWindow.class.getDeclaredField("mOnScrollChangedListener");
            if (scrollListenerField != null) {
                scrollListenerField.setAccessible(true);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public BasePopupWindow(Context context) {
        super(context, null, R.attr.listPopupWindowStyle);
        installScrollWorkaround(this);
    }

    // Wraps the popup's scroll listener so it is skipped once the anchor view is gone.
    public static void installScrollWorkaround(final PopupWindow popup) {
        try {
            if (anchorField != null && scrollListenerField != null) {
                // Captures whatever listener the popup holds now, so a listener the popup sets
                // later replaces the wrapper.
                final ViewTreeObserver.OnScrollChangedListener originalListener = (ViewTreeObserver.OnScrollChangedListener) scrollListenerField.get(popup);
                scrollListenerField.set(popup, new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        try {
                            // The anchor is held as a WeakReference, so the view can be collected
                            // while the popup still exists.
                            WeakReference<View> mAnchor = (WeakReference<View>) anchorField.get(popup);
                            if (mAnchor == null || mAnchor.get() == null) {
                                return;
                            }
                            originalListener.onScrollChanged();
                        } catch (Throwable t) {
                            // Errors are printed only when the app's debuggable flag is set;
                            // otherwise they are dropped silently.
                            if ((AppContainer.getInstance().appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                                t.printStackTrace();
                            }
                        }
                    }
                });
            }
        } catch (Throwable t) {
            Log.d("PopupWindowEx", "Exception while installing workaround OnScrollChangedListener", t);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
