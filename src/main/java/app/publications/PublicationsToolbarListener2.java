/*
 * Reacts to the publications list toolbar on behalf of the publications fragment. Only a filter
 * change does anything; the view mode and sort callbacks only reject null arguments.
 */
package app.publications;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.localstore.ViewMode;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;

import kotlin.jvm.internal.Intrinsics;

public final class PublicationsToolbarListener2
implements PublicationsListToolbar.Listener {
    public final PublicationsFragment fragment;

    public PublicationsToolbarListener2(PublicationsFragment publicationsFragment) {
        this.fragment = publicationsFragment;
    }

    @Override
    public void onFilterChanged(NewspaperFilter newspaperFilter) {
        Intrinsics.checkNotNullParameter(newspaperFilter, "filter");
        // bl2 is true when the filter names one publication or a cid list. Example: a null cid and
        // an empty cidList give false, so showPublications receives true as its last argument.
        boolean bl2 = newspaperFilter.cid != null || !newspaperFilter.cidList.isEmpty();
        this.fragment.getPageController().showPublications(this.fragment.getRouter(), false, newspaperFilter, bl2 ^ true);
    }

    @Override
    public void onViewModeChanged(ViewMode viewMode) {
        Intrinsics.checkNotNullParameter(viewMode, "mode");
    }

    @Override
    public void onSortChanged(NewspaperFilter newspaperFilter) {
        Intrinsics.checkNotNullParameter(newspaperFilter, "filter");
    }
}
