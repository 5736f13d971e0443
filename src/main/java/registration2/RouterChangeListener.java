/*
 * Router listener that reacts once a change away from a controller whose current controller is the
 * holder's RegistrationController completes: it unregisters itself and pops that registration
 * controller from its own router. Because it removes itself on the first match it acts at most
 * once, and it ignores the start of a change.
 */
package registration2;

import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;

import app.articledetail.BaseController;

public class RouterChangeListener implements ControllerChangeHandler.ControllerChangeListener {
    public final CreateAccountListener holder;
    public final Router router;

    public RouterChangeListener(CreateAccountListener holder, Router router) {
        this.holder = holder;
        this.router = router;
    }

    @Override
    public void onChangeCompleted(Controller to, Controller from, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {
        if (from instanceof BaseController &&
                ((BaseController) from).getCurrentController() == holder.controller) {
            // It is removed before the pop, so the change the pop causes is not handled here.
            router.removeChangeListener(this);
            holder.controller.getRouter().popController(holder.controller);
        }
    }

    @Override
    public void onChangeStarted(Controller to, Controller from, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {

    }
}
