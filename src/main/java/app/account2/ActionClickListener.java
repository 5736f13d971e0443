/*
 * One click handler serves many buttons on the account details screen. The integer given at
 * construction picks the branch that onClick runs. Every branch reads the service, subscription,
 * payment cards or social linker from the shared controller when the click happens, not when the
 * listener is built. A branch either navigates through the controller's routers, tells the parent
 * controller through its listener interface, or starts async work whose results return through
 * ControllerActionConsumer or SessionRefreshTask.
 */
package app.account2;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.bluelinelabs.conductor.Controller;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.UrlLoader;
import com.evsanor.pressreader.android.registration.RegistrationConstants;

import app.access.SubscriptionState;
import io.reactivex.Single;
import observers.CallbackObserver;
import app.async.schedulers.MainThreadScheduler;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch: values 0 to 8 have their own cases, and any other value falls to the
     * default branch, which pushes a screen with the toLocalStore flag.
     */
    public final int action;
    public final AccountDetailsController controller;

    public ActionClickListener(AccountDetailsController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                controller.getRouter().handleBack();
                break;
            case 1:
                controller.socialLinker.linkAccount();
                break;
            case 2:
                controller.socialLinker.unlinkAccount();
                break;
            // The parent is cast without a check, so this branch needs the details screen to be
            // hosted by an AccountsControllerHost; any other parent throws ClassCastException.
            case 3:
                ((AccountsController.AccountsControllerHost)
                        controller.getParentController()).dismiss();
                break;
            case 4:
                if (controller.service != null) {
                    Controller parentController = controller.getParentController();

                    // The parent is told only when it implements AccountDetailsListener; otherwise
                    // the click has no effect.
                    if (parentController instanceof AccountDetailsController.AccountDetailsListener) {
                        ((AccountDetailsController.AccountDetailsListener) parentController).onServiceRemoved(controller.service);
                    }
                }
                break;
            case 5:
                if (controller.service != null) {
                    Controller parentController = controller.getParentController();

                    if (parentController instanceof AccountDetailsController.AccountDetailsListener) {
                        ((AccountDetailsController.AccountDetailsListener) parentController).onServiceSelected(controller.service);
                    }
                }
                break;
            case 6:
                // A loaded subscription gates the billing screen, and the payment cards already
                // held on the controller become its arguments.
                if (controller.subscription != null) {
                    controller
                            .getPageController()
                            .openBilling(
                                    controller.getDialogRouter(),
                                    RegistrationConstants.paymentArgs(controller.paymentCards),
                                    controller.service,
                                    2000);
                }
                break;
            case 7:
                // Like the other cases, the action is skipped when there is no service.
                if (controller.service != null && controller.service.isRegisteredUser()) {
                    final SubscriptionState subscription = controller.subscription;
                    if (subscription != null) {
                        final String manageUrl = subscription.manageUrl;
                        if (manageUrl != null) {
                            // The manage URL is loaded and its result delivered on the main
                            // thread; CallbackObserver gets the consumer built with code 4 for
                            // success and the one with code 5 for errors.
                            Single request = UrlLoader
                                    .load(manageUrl)
                                    .observeOn(MainThreadScheduler.get());
                            ControllerActionConsumer success = new ControllerActionConsumer(controller, 4);
                            ControllerActionConsumer error = new ControllerActionConsumer(controller, 5);
                            request.subscribe(
                                    new CallbackObserver<>(
                                            success, error));
                        } else {
                            // Without a manage URL the subscription list opens instead and is
                            // passed the current subscription's product id.
                            controller
                                    .getPageController()
                                    .openSubscriptionList(
                                            controller.getDialogRouter(),
                                            controller.service,
                                            null,
                                            controller.subscription.productId,
                                            2001);
                        }
                    }
                }
                break;
            case 8:
                // showError runs before the refresh starts; the task uses the thread-pool executor
                // rather than AsyncTask's default serial one.
                controller.showError();
                new SessionRefreshTask(controller)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                break;
            default:
                // A closing screen pushes nothing.
                if (controller.isFinishing()) break;
                final Service service = controller.service;
                final Bundle bundle = new Bundle();
                bundle.putBoolean("toLocalStore", true);

                // Only an offline service adds its phone field as SERVER_URL; otherwise the bundle
                // carries just the toLocalStore flag.
                if (service != null && service.offline) {
                    final String serverUrl = service.phone;
                    bundle.putString("SERVER_URL", serverUrl);
                }
                controller
                        .getPageController()
                        .pushController(
                                controller.getDialogRouter(),
                                bundle,
                                -1);
                break;
        }
    }
}
