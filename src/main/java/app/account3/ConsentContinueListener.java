package app.account3;

import android.view.View;

/**
 * The continue button of the e-mail consent dialog: the switches already sent their choice, so it
 * closes the dialog as back does.
 */
public final class ConsentContinueListener implements View.OnClickListener {
    public final EmailConsentController controller;

    public ConsentContinueListener(EmailConsentController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.handleBack();
    }
}
