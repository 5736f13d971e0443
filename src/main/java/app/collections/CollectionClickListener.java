/*
 * Click handler made for each bound row. It keeps the row's collection and profile id as they were
 * at bind time and forwards them to the adapter's listener when the row is tapped.
 */
package app.collections;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

// Captures collection and profileId and delegates the click to the listener
public final class CollectionClickListener implements View.OnClickListener {
    public final CollectionsAdapter.OnCollectionClickListener listener;
    public final Collection collection;
    public final String profileId;

    public CollectionClickListener(CollectionsAdapter.OnCollectionClickListener listener,
                                   Collection collection,
                                   String profileId) {
        this.listener = listener;
        this.collection = collection;
        this.profileId = profileId;
    }

    @Override
    public final void onClick(View view) {
        CollectionsAdapter.OnCollectionClickListener l = listener;
        // A null listener, as when the adapter's listener was never set before binding, makes the
        // tap do nothing.
        if (l != null) {
            l.onCollectionClick(collection, profileId);
        }
    }
}
