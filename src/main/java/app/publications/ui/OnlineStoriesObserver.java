/*
 * On the first successful non-empty string from LiveData, sets up the online stories list. It
 * builds a BookmarkFeed, wraps it in an RssFeedAdapter titled with the latest-news string, adds
 * grid spacing, installs a GridLayoutManager with a span size lookup, and sets the adapter. Later
 * successes are ignored because the adapter already exists. A failure shows a short network-error
 * toast; other resource states, and success with empty text, do nothing.
 */
package app.publications.ui;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import app.access.Resource;
import app.account3.ServiceLookup;
import app.articles.BookmarkFeed;
import app.publications2.RssFeedAdapter;
import app.reading.widgets.PageFitSelector;

import bindings.ViewBindingsKt;

import kotlin.jvm.internal.Intrinsics;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.view.OnlineStoriesView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import decorations.GridSpacingDecoration;

import display.DensityUtils;

public final class OnlineStoriesObserver<T> implements Observer {
    public final OnlineStoriesView storiesView;

    public OnlineStoriesObserver(OnlineStoriesView onlineStoriesView) {
        this.storiesView = onlineStoriesView;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        // The data must be a CharSequence; it is checked for length and then used as the feed
        // source string.
        if ((resource instanceof Resource.Success) && ((CharSequence) ((Resource.Success) resource).data).length() > 0) {
            // The adapter exists only after the first setup, so this block runs at most once per
            // view.
            if (this.storiesView.getAdapter() == null) {
                String source = (String) ((Resource.Success) resource).data;
                OnlineStoriesView onlineStoriesView = this.storiesView;
                Service service = ServiceLookup.getService("ServiceLocator.getInstance()");
                Collection collection = this.storiesView.collection;
                // feedAdapterHolder is stored on the view before the adapter is built, and the
                // non-null check just below reads it back.
                onlineStoriesView.feedAdapterHolder = new BookmarkFeed(service, source, collection, true, false, 16);
                OnlineStoriesView adapterOwner = this.storiesView;
                BookmarkFeed bookmarkFeed = adapterOwner.feedAdapterHolder;
                Intrinsics.checkNotNull(bookmarkFeed);
                OnlineStoriesView selectorOwner = this.storiesView;
                PageFitSelector pageFitSelector = new PageFitSelector(selectorOwner.getContext(), 0, 0);
                OnlineStoriesView adapterHost = this.storiesView;
                Context context = adapterHost.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                String string = context.getResources().getString(R.string.latest_news);
                Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.latest_news)");
                adapterOwner.adapter = new RssFeedAdapter(bookmarkFeed, pageFitSelector, adapterHost, string);
                boolean isWideScreen = DensityUtils.isWideScreen();
                TypedValue typedValue = new TypedValue();
                Context columnContext = this.storiesView.getContext();
                Intrinsics.checkNotNullExpressionValue(columnContext, "context");
                // Resolves the rss_column_count integer resource; for an integer resource,
                // typedValue.data holds the value.
                columnContext.getResources().getValue(R.integer.rss_column_count, typedValue, true);
                // Only the spacing decoration falls back to one column on narrow screens. If the
                // resource is 3, a wide screen gives decoration 3 and grid 3, while a narrow
                // screen gives decoration 1 and grid 3, and the span lookup is told isWideScreen
                // is false.
                int columns = isWideScreen ? typedValue.data : 1;
                OnlineStoriesView decoratedView = this.storiesView;
                RssFeedAdapter rssFeedAdapter = this.storiesView.adapter;
                Intrinsics.checkNotNull(rssFeedAdapter);
                // The adapter's headerCount lets the spacing decoration leave header rows out of
                // the column math.
                decoratedView.addItemDecoration(new GridSpacingDecoration(columns, rssFeedAdapter.headerCount));
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this.storiesView.getContext(), typedValue.data);
                RssFeedAdapter lookupAdapter = this.storiesView.adapter;
                Intrinsics.checkNotNull(lookupAdapter);
                gridLayoutManager.setSpanSizeLookup(ViewBindingsKt.createSpanSizeLookup(isWideScreen, lookupAdapter, typedValue.data));
                this.storiesView.setLayoutManager(gridLayoutManager);
                OnlineStoriesView targetView = this.storiesView;
                // The layout manager is set before the adapter, so the first layout already uses
                // the grid and its span lookup.
                targetView.setAdapter(targetView.adapter);
            }
        } else if (resource instanceof Resource.Failure) {
            int unused = OnlineStoriesView.DEFAULT_INDEX;
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.storiesView.getContext(), R.string.error_network_error, 0).show();
        }
    }
}
