/*
 * Opens the login screen when a link in the payment options is clicked, and ignores the clicked
 * URL.
 */
package app.articledetail;

import android.os.Bundle;

import com.bluelinelabs.conductor.Router;

import app.di.AppContainer;
import app.links.LinkMovements.LinkClickListener;

public final class PaymentPromptCallback implements LinkClickListener {
    public final PaymentOptionsController owner;

    public PaymentPromptCallback(PaymentOptionsController owner) {
        this.owner = owner;
    }

    @Override
    public final void onLinkClick(String url) {
        PaymentOptionsController controller = this.owner;
        Bundle bundle = new Bundle();
        // The return_to_payment flag and request code 2002 go to showLogin. Without a dialog
        // router, nothing happens.
        bundle.putBoolean("return_to_payment", true);
        Router router = controller.getDialogRouter();
        if (router != null) {
            AppContainer.getInstance().getLogger().showLogin(router, bundle, 2002);
        }
    }
}
