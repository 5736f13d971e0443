/*
 * Handles taps on the manage-subscription action by choosing one of three destinations from build
 * parameters: the external manage URL if one is set, the payment dialog when the subscription is
 * paused, or else the subscription list for the given service and product.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.View;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;

import app.access.SubscriptionState;

public final class ManageSubscriptionClickListener implements View.OnClickListener {

    public final CatalogFragment owner;
    public final Service service;
    public final SubscriptionState product;

    public ManageSubscriptionClickListener(CatalogFragment owner, Service service, SubscriptionState product) {
        this.owner = owner;
        this.service = service;
        this.product = product;
    }


    @Override()
    public final void onClick(View view) {
        Router it = this.owner.getDialogRouter();
        // Without a dialog router nothing happens, including the URL case, even though opening the
        // URL does not use the router.
        if (it != null) {
            if (this.owner.getAppSettings().oemBuildParams.manageUrl.length() > 0) {
                this.owner.getPageController().openUrl(this.owner.getActivity(), this.owner.getAppSettings().oemBuildParams.manageUrl);
            } else if (this.owner.getAppSettings().oemBuildParams.isSubscriptionPaused) {
                // A paused subscription opens the payment dialog with empty arguments.
                this.owner.getPageController().openPaymentDialog(it, new Bundle());
            } else {
                this.owner.getPageController().openSubscriptionList(it, this.service, null, this.product.productId, 2001);
            }
        }
    }
}
