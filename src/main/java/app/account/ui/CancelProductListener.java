/*
 * Asks the user to confirm before acting on a bundle product. A click opens an alert dialog styled
 * through a theme wrapper around the product view's context. Yes hands the fragment and the
 * product to ConfirmCancelListener, and No uses the shared DismissListener, which only closes the
 * dialog.
 */
package app.account.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsBlockView;

import java.util.Objects;

import app.bundles.UserBundleProduct;

public final class CancelProductListener implements android.view.View.OnClickListener {
    public final CatalogFragment fragment;
    public final UserBundleProduct product;
    public final SettingsBlockView productView;

    public CancelProductListener(CatalogFragment fragment, SettingsBlockView productView, UserBundleProduct product) {
        this.fragment = fragment;
        this.productView = productView;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        CatalogFragment fragment = this.fragment;
        Context context = productView.getContext();
        UserBundleProduct product = this.product;
        Objects.requireNonNull(fragment);
        // The wrapper applies the dialog theme without changing the view's own context. The dialog
        // is shown at once and no reference to it is kept.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.Theme_Pressreader_Info_Dialog_Alert);
        new AlertDialog.Builder(wrapper).setTitle(R.string.confirmation).setMessage(R.string.bundle_product_cancel)
                .setPositiveButton(R.string.btn_yes, new ConfirmCancelListener(fragment, product))
                .setNegativeButton(R.string.btn_no, DismissListener.DISMISS).show();
    }
}
