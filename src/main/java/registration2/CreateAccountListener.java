package registration2;

import android.view.View;

import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;

/**
 * Binds the create-account view to its controller and the inflated root view.
 */
public class CreateAccountListener implements CreateAccountView.Listener {
    public final RegistrationController controller;
    public final View view;

    public CreateAccountListener(RegistrationController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

}
