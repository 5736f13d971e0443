/*
 * Refreshes the fragment's billing view model on click, the same as SecondaryActionListener.
 */
package app.account.ui;

import android.view.View;

public final class PrimaryActionListener implements android.view.View.OnClickListener {
    public final CatalogFragment fragment;

    public PrimaryActionListener(CatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getViewModel().refresh();
    }
}
