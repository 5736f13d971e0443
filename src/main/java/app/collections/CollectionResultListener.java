/*
 * Turns a tapped collection into the fragment's result. It packs the view model's cid, the chosen
 * collection and its profile id into an Intent, then closes the fragment with that Intent.
 */
package app.collections;

import android.content.Intent;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import collections.viewmodel.CollectionsHost;

import kotlin.jvm.internal.Intrinsics;

// Handles collection selection and returns it as the result
public final class CollectionResultListener implements CollectionsAdapter.OnCollectionClickListener {
    public final CollectionsFragment fragment;

    public CollectionResultListener(CollectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCollectionClick(Collection collection, String profileId) {
        Intrinsics.checkNotNullParameter(collection, "collection");
        Intrinsics.checkNotNullParameter(profileId, "profileId");

        final Intent intent = new Intent();
        CollectionsHost host = fragment.viewModel;
        // The view model is assigned in onCreateView, so reaching here before then throws an
        // uninitialized-property error naming "vm".
        if (host == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }

        intent.putExtra("COLLECTIONS_CID", host.getCid());
        intent.putExtra("SELECTED_COLLECTION", collection);
        intent.putExtra("SELECTED_COLLECTION_PROFILE_ID", profileId);

        // -1 is the value of Activity.RESULT_OK, so the caller sees a successful pick together
        // with the three extras.
        fragment.finish(-1, intent);
    }
}
