/*
 * Action that CreateAccountListener runs on subscription: it gets an AuthController from
 * createLoadingDialog, sets LoginCallback for the result and AuthCallback for dismissal, then
 * starts sign-in with the e-mail and password from the controller's form fields plus the device
 * model and service name.
 */
package registration2;

import com.holamx.ipad.stdviewer.R;

import app.account.AuthController;
import app.device.DeviceIdentity;
import app.di.AppContainer;

public class LoginTask implements io.reactivex.functions.Action {
    public final RegistrationController controller;

    public LoginTask(RegistrationController controller) {
        this.controller = controller;
    }

    @Override
    public void run() throws Exception {
        DeviceIdentity identity = AppContainer.getInstance().generalInfo;
        AuthController auth = AppContainer.getInstance().getLogger().createLoadingDialog(controller.getActivity());
        // Both callbacks are assigned before start() so they are in place for anything start
        // reports.
        auth.resultCallback = new LoginCallback(this);
        auth.dismissCallback = new AuthCallback(this);
        auth.start(
                controller.formFields.get(R.id.user_email).value,
                controller.formFields.get(R.id.user_pwd).value,
                identity.model,
                identity.serviceName
        );
    }
}
