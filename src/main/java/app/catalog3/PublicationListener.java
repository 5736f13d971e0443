/*
 * Connects publication grid cells to the owning fragment's view model. A selected publication is
 * passed to the view model's setFavorite along with the reload flag fixed at construction. A
 * cell's selected state is read back from the view model's favorite check. Cover image requests
 * are routed through the view model together with the current activity.
 */
package app.catalog3;

import android.app.Activity;
import android.graphics.Bitmap;

import app.access.IssueMetadata;
import app.imageloader.CoverRequestFactory;
import app.onboarding.PublicationCellBinder;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class PublicationListener implements PublicationCellBinder.PublicationListener {
    /**
     * Fixed per listener at construction and passed unchanged on every selection; what it changes
     * is decided by the view model.
     */
    public final boolean forceReload;
    public final OemOnboardingFragment owner;

    public PublicationListener(OemOnboardingFragment oemOnboardingFragment, boolean z) {
        this.owner = oemOnboardingFragment;
        this.forceReload = z;
    }

    @Override // app.onboarding.PublicationCellBinder.PublicationListener
    public final void onPublicationSelected(IssueMetadata issueMetadata) {
        Intrinsics.checkNotNullParameter(issueMetadata, "publication");
        // The cast requires every selected publication to be a Newspaper; any other metadata type
        // throws ClassCastException.
        OemOnboardingFragment.getViewModel(this.owner).setFavorite(this.forceReload, (Newspaper) issueMetadata);
    }

    @Override // app.onboarding.PublicationCellBinder.PublicationListener
    public final boolean isPublicationSelected(IssueMetadata issueMetadata) {
        return OemOnboardingFragment.getViewModel(this.owner).isFavorite((Newspaper) issueMetadata);
    }

    @Override // app.onboarding.PublicationCellBinder.PublicationListener
    public final void requestImage(CoverRequestFactory coverRequestFactory, kotlin.jvm.functions.Function1<? super Bitmap, Unit> bitmapCallback) {
        Activity activity = this.owner.getActivity();
        // With no activity the request is dropped and the bitmap callback is never called.
        if (activity != null) {
            OemOnboardingFragment.getViewModel(this.owner).openPublication(activity, coverRequestFactory, bitmapCallback);
        }
    }
}
