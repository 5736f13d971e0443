package app.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;

/**
 * Helpers for screens shown in the dialog wrapper.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Lets the screen's content take the height it needs again after it changed, and lays the
     * dialog out anew so the wrapper sizes it to fit.
     */
    public static void resetDialogContentLayout(Controller controller) {
        View view = controller.getView();
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(params);
        }
        View root = view.getRootView();
        (root != null ? root : view).requestLayout();
    }
}
