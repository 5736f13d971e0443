/*
 * On refresh, ignores the passed options, adds in-app purchase products, sets up the sign-in
 * prompt on the current view and resets the dialog layout.
 */
package app.payment2;

import android.os.Bundle;

import app.articledetail.PaymentOptionsController;

import bindings.ViewBindingsKt;

public final class PaymentController extends PaymentOptionsController {
    public PaymentController(Bundle bundle) {
        super(bundle);
    }

    @Override
    public void refreshProducts(PaymentOptionsController.ProductOptions productOptions) {
        addIapProducts();
        setupSignInPrompt(getView());
        ViewBindingsKt.resetDialogContentLayout(this);
    }
}
