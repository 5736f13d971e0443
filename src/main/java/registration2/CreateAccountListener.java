package registration2;

import android.view.View;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;
import com.evsanor.pressreader.android.registration.RegistrationConstants;

import app.article3.ResultConsumer;
import io.reactivex.Completable;
import io.reactivex.internal.functions.Functions;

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

    /**
     * Checks the e-mail and password fields, reads them into the controller's form fields and
     * signs up with them (LoginTask); a failure to start is shown by the controller.
     */
    @Override
    public void onCreateAccount() {
        int[] ids = {R.id.user_email, R.id.user_pwd};
        if (!controller.validator.validate(controller.getActivity(), view, ids, controller.formFields)) {
            return;
        }
        RegistrationConstants.fillFields(controller.formFields, view, ids);
        controller.showProgressDialog(null);
        controller.presenter.add(Completable.fromAction(new LoginTask(controller))
                .subscribe(Functions.EMPTY_ACTION, new ResultConsumer(controller)));
    }
}
