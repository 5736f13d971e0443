package app.account3;

import android.app.Activity;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;

/**
 * Watches the dialog router while the dialog opened from the authorization screen is shown: when
 * that dialog is closed, the listener removes itself and the authorization screen closes with
 * success. Listeners of the same controller and router are equal, so one is registered at a time.
 */
public final class DialogRouterChangeListener implements ControllerChangeHandler.ControllerChangeListener {
    public final AuthorizationController controller;
    public final Router dialogRouter;

    public DialogRouterChangeListener(AuthorizationController controller, Router dialogRouter) {
        this.controller = controller;
        this.dialogRouter = dialogRouter;
    }

    @Override
    public void onChangeStarted(Controller to, Controller from, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {
    }

    @Override
    public void onChangeCompleted(Controller to, Controller from, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {
        if (!isPush && from != null && from != controller) {
            dialogRouter.removeChangeListener(this);
            controller.closeWithResult(Activity.RESULT_OK, false);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DialogRouterChangeListener)) {
            return false;
        }
        DialogRouterChangeListener other = (DialogRouterChangeListener) o;
        return other.controller == controller && other.dialogRouter == dialogRouter;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(controller) * 31 + System.identityHashCode(dialogRouter);
    }
}
