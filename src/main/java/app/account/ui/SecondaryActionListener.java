/*
 * Refreshes the fragment's billing view model on click, exactly as PrimaryActionListener does.
 */
package app.account.ui;

import android.view.View;

public final class SecondaryActionListener implements android.view.View.OnClickListener {
    public final CatalogFragment fragment;

    public SecondaryActionListener(CatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getViewModel().refresh();
    }
}
