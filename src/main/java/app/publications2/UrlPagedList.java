package app.publications2;

import android.graphics.Point;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import lk.a_2;

import u5.Intrinsics;

public class UrlPagedList extends HubItemAdapter {
    public UrlPagedList(
            String baseUrl,
            Point pageSize,
            boolean withSrc,
            a_2 subscription,
            NewspaperFilter.FilterMode filterMode) {
        // The checks run after the super call, so the superclass sees the arguments before any
        // null check.
        super(baseUrl, pageSize, withSrc, subscription, filterMode);

        Intrinsics.n(baseUrl, "baseUrl");
        Intrinsics.n(pageSize, "pageSize");
        Intrinsics.n(subscription, "subscription");
        Intrinsics.n(filterMode, "mode");
    }
}
