/*
 * Handles the Yes button of the product confirmation dialog by closing the dialog and passing the
 * product to the billing view model's purchase, together with the current composite state.
 */
package app.account.ui;

import android.content.DialogInterface;

import java.util.Objects;

import app.access.Resource;
import app.bundles.UserBundleProduct;
import billing.BillingViewModel;

public final class ConfirmCancelListener implements DialogInterface.OnClickListener {
    public final CatalogFragment fragment;
    public final UserBundleProduct product;

    public ConfirmCancelListener(CatalogFragment fragment, UserBundleProduct product) {
        this.fragment = fragment;
        this.product = product;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BillingViewModel viewModel = fragment.getViewModel();
        UserBundleProduct product = this.product;
        Objects.requireNonNull(viewModel);
        // If the state has not loaded yet or holds no data, the click only closes the dialog and
        // nothing is sent.
        Resource<BillingViewModel.CompositeState> resource = viewModel.compositeState.getValue();
        if (resource != null) {
            BillingViewModel.CompositeState data = resource.getData();
            if (data != null) {
                viewModel.purchase(product, data);
            }
        }
    }
}
