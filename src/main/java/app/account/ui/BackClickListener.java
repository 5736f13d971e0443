/*
 * Sends a click to the fragment's navigation router as a back press, and does nothing when the
 * fragment has no router attached.
 */
package app.account.ui;

import android.view.View;

import com.bluelinelabs.conductor.Router;

public final class BackClickListener implements android.view.View.OnClickListener {
    public final CatalogFragment fragment;

    public BackClickListener(CatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Router router = fragment.getRouter();
        if (router != null) {
            router.handleBack();
        }
    }
}
