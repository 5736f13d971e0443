/*
 * Turns the status of a bundle purchase into an error dialog on the view, if one applies. The
 * purchase handlers call it after a request ends: the error handler passes null, and the success
 * handler passes the parsed status. The service field is read by the purchase task and is the only
 * field not final.
 */
package app.access;

import app.articledetail.BaseController;
import app.catalog.sync.NamedItem;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;

import java.util.Locale;

public final class BundlePurchaseManager {
    public Service service;
    public final BaseController view;
    public final lk.a_2 subscriptions;

    public BundlePurchaseManager(Service service2, BaseController view2, lk.a_2 subscriptions2) {
        u5.d1_2.n(service2, "service");
        u5.d1_2.n(subscriptions2, "subscriptions");
        this.service = service2;
        this.view = view2;
        this.subscriptions = subscriptions2;
    }

    /**
     * A null status always shows the unknown-purchase error. Otherwise the text is lowercased with
     * Locale.US so the checks do not depend on the device language. A match with either of the two
     * phrases shows an error chosen by whether the user is registered, and a match with the
     * promocode text shows the already-applied error. Any other status, success included, shows
     * nothing.
     */
    public static final void access$handlePurchaseStatus(BundlePurchaseManager $this, NamedItem status) {
        if (status != null) {
            String statusText = status.getStatus();
            u5.d1_2.m(statusText, "status.status");
            Locale locale = Locale.US;
            u5.d1_2.m(locale, "Locale.US");
            String lowerCase = statusText.toLowerCase(locale);
            u5.d1_2.m(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
            if (u5.d1_2.h("cannot create subscription", lowerCase) || u5.d1_2.h("credit card required", lowerCase)) {
                if ($this.service.isRegisteredUser()) {
                    $this.view.showErrorAlertDialog(R.string.error_request_access_result_102);
                } else {
                    $this.view.showErrorAlertDialog(R.string.bundle_purchase_error_registration_required);
                }
            } else if (jo.n_2.U(lowerCase, "promocode not applied:", false, 2)) {
                $this.view.showErrorAlertDialog(R.string.buncle_purchase_error_already_applied);
            }
        } else {
            $this.view.showErrorAlertDialog(R.string.bundle_purchase_error_unknown);
        }
    }
}
