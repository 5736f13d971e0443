/*
 * Opens a profile or account editor from the account details screen. Action 0 works only for
 * registered users and builds the profile editor with the service id and the user info. Any other
 * action opens an external web page when settings supply an edit URL, and otherwise builds the
 * account editor with the whole Service. Both editors are wrapped in DialogWrapperController,
 * pushed on the dialog router with an animated change handler, and given requestForResult 20002.
 */
package app.account2;

import android.os.Bundle;
import android.view.View;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import app.articledetail.BaseController;
import app.articledetail.DialogWrapperController;
import app.di.AppContainer;
import app.navigation3.ScreenNavigator;

public final class UserInfoClickListener implements View.OnClickListener {
    public final int action;
    public final AccountDetailsController controller;
    public final UserInfo userInfo;

    public UserInfoClickListener(AccountDetailsController controller, UserInfo userInfo, int action) {
        this.action = action;
        this.controller = controller;
        this.userInfo = userInfo;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                final AccountDetailsController controller = this.controller;
                final UserInfo userInfo = this.userInfo;

                // An unregistered user gets no response to this click; service is read without a
                // null check, so it must be set.
                if (controller.service.isRegisteredUser()) {
                    final ScreenNavigator pageController = controller.getPageController();
                    final Router dialogRouter = controller.getDialogRouter();
                    final long serviceid = controller.service.serviceId;

                    Bundle bundle = new Bundle();
                    // The profile editor gets only the id as a long, while the account editor
                    // below gets the parcelable Service under the same key.
                    bundle.putLong("preferred_service", serviceid);
                    bundle.putParcelable("user_info", userInfo);
                    bundle.putInt("requestForResult", 20002);
                    BaseController targetController = pageController.controllerFactory.createProfileEditor(bundle);
                    DialogWrapperController dialogtargetController = new DialogWrapperController(targetController);

                    // Without a dialog router the editor is created but never shown.
                    if (dialogRouter != null) {
                        RouterTransaction transaction = RouterTransaction.with(dialogtargetController);
                        transaction.pushChangeHandler(pageController.createPushTransaction(true));
                        dialogRouter.pushController(transaction);
                    }
                }
                break;
            default:
                final AccountDetailsController accountController = this.controller;
                final UserInfo info = this.userInfo;

                AppContainer injector = AppContainer.getInstance();

                // An empty editUrl selects the in-app editor; isEmpty is called on the value, so
                // it must not be null.
                String twistEditUrl = injector.getSettings().accountSettings.editUrl;
                if (!twistEditUrl.isEmpty()) {
                    accountController.getPageController().openExternalWebViewer(accountController.getActivityAsBase(), twistEditUrl);
                } else {
                    final ScreenNavigator navigator = accountController.getPageController();
                    final Router router = accountController.getDialogRouter();
                    final Service service = accountController.service;

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("preferred_service", service);
                    bundle.putParcelable("user_info", info);
                    bundle.putInt("requestForResult", 20002);
                    BaseController target = navigator.controllerFactory.createAccountEditor(bundle);
                    DialogWrapperController wrappedController = new DialogWrapperController(target);
                    RouterTransaction pushTransaction = RouterTransaction.with(wrappedController);
                    pushTransaction.pushChangeHandler(navigator.createPushTransaction(true));
                    // The transaction is built before this check, so with no router it is
                    // discarded.
                    if (router != null) {
                        router.pushController(pushTransaction);
                    }
                }
                break;
        }
    }
}
