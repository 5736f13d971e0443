package app.collections;

import android.content.Intent;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import collections.viewmodel.CollectionsHost;

import u5.d1_2;

// Handles collection selection and returns it as the result
public final class CollectionResultListener implements CollectionsAdapter.OnCollectionClickListener {
    /**
     * Turns a chosen collection into the controller's result and closes it.
     */
    public final CollectionsFragment fragment;

    public CollectionResultListener(CollectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCollectionClick(Collection collection, String profileId) {
        d1_2.n(collection, "collection");
        d1_2.n(profileId, "profileId");

        final Intent intent = new Intent();
        CollectionsHost host = fragment.viewModel;
        if (host == null) {
            d1_2.C("vm");
            throw null;
        }

        // The extras keys are the contract with whoever reads this result.
        intent.putExtra("COLLECTIONS_CID", host.getCid());
        intent.putExtra("SELECTED_COLLECTION", collection);
        intent.putExtra("SELECTED_COLLECTION_PROFILE_ID", profileId);

        // -1 is Activity.RESULT_OK.
        fragment.finish(-1, intent);
    }
}
