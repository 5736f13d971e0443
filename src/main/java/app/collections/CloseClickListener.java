/*
 * Closes the collections fragment when its view is tapped, by calling finish() on the fragment
 * given at construction, with no result.
 */
package app.collections;

import android.view.View;

// Closes the collections popup
public final class CloseClickListener implements View.OnClickListener {
    public final CollectionsFragment fragment;

    public CloseClickListener(CollectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.finish();
    }
}
