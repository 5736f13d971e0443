/*
 * Receives the sign-in result for a LoginTask, records an "email" login for the returned service,
 * and completes registration with that outcome, which can open e-mail consent on success.
 */
package registration2;

import com.evsanor.pressreader.android.core.Service;

import app.account.AuthController;
import app.di.AppContainer;

import java.util.Objects;

public final class LoginCallback implements AuthController.ResultCallback {
    public final LoginTask task;

    public LoginCallback(LoginTask task) {
        this.task = task;
    }

    @Override
    public final void onResult(boolean success, Service service) {
        LoginTask task = this.task;
        Objects.requireNonNull(task);
        AppContainer.getInstance().networkHolder.trackLogin("email", service);
        task.controller.completeRegistration(success, true);
    }
}
