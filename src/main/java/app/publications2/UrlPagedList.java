package app.publications2;

import android.graphics.Point;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

public class UrlPagedList extends HubItemAdapter {
    /** The constructor's subscription and size flag, under the names the search cells read them by. */
    public final CompositeDisposable disposables;
    public final boolean adjustSize;
    /** Whether a cell keeps the issue once its download completes; search cells do not. */
    public boolean saveOnComplete;

    public UrlPagedList(
            String baseUrl,
            Point pageSize,
            boolean withSrc,
            CompositeDisposable subscription,
            NewspaperFilter.FilterMode filterMode) {
        // The checks run after the super call, so the superclass sees the arguments before any
        // null check.
        super(baseUrl, pageSize, withSrc, subscription, filterMode);
        this.disposables = subscription;
        this.adjustSize = withSrc;

        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(pageSize, "pageSize");
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        Intrinsics.checkNotNullParameter(filterMode, "mode");
    }

    /** The search query this list pages; null for a list that is not a search. */
    public String getQuery() {
        return null;
    }

    /**
     * Appends those of the given items that are not shown yet, after those already shown: a search
     * result carries every publication found so far, and the same result comes again when the row
     * is bound again.
     */
    public void addItems(java.util.List<? extends com.evsanor.pressreader.android.publications.model.HubItemView<?>> items) {
        java.util.List<com.evsanor.pressreader.android.publications.model.HubItemView<?>> all =
                new java.util.ArrayList<>(getCurrentList());
        for (com.evsanor.pressreader.android.publications.model.HubItemView<?> item : items) {
            if (!all.contains(item)) {
                all.add(item);
            }
        }
        submitList(all);
    }
}
