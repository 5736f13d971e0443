/*
 * Receives an ExternalSystem result, hides the controller's progress dialog, and passes a non-null
 * system on to handleProviderSelected.
 */
package app.account3;

import externalauth.ExternalSystem;
import io.reactivex.functions.Consumer;

public final class ResultConsumer implements Consumer {
    public final AuthorizationController controller;

    public ResultConsumer(AuthorizationController authorizationController) {
        this.controller = authorizationController;
    }

    @Override
    public void accept(Object o) {
        ExternalSystem extSystem = (ExternalSystem) o;
        // The dialog is hidden first, even for a null result, where nothing else happens.
        this.controller.hideProgressDialog();
        if (extSystem != null) {
            AuthorizationController.handleProviderSelected(this.controller, extSystem);
        }
    }
}
