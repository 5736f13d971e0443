/*
 * Handles clicks on the registration toolbar buttons for a RegistrationController, and the mode
 * given at construction picks the reaction.
 */
package registration2;

import android.view.View;

import app.articledetail.BaseController;

public final class ClickActionListener implements View.OnClickListener {
    public final RegistrationController controller;
    public final int mode;

    public ClickActionListener(RegistrationController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    // Mode 0 is the skip button, any other mode the back button.
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Skipping counts as success but passes showEmailConsent false, so no consent
                // screen opens.
                controller.completeRegistration(true, false);
                break;
            default: {
                BaseController controller = this.controller;
                // The keyboard is hidden while this controller's view still exists, before
                // finish() removes it.
                controller.showKeyboard(false, null);
                controller.finish();
                break;
            }
        }
    }
}
