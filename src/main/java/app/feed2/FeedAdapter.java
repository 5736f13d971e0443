/*
 * Base feed adapter that builds the view holder for each home-feed view type: section headers, a
 * publications strip, downloaded items, advertisement rows and two placeholders. Types it does not
 * handle go on to FeedViewHolderFactory. The advertisement builder is taken once, in the
 * constructor, from the app-wide AppInitializer. An optional HomeItemListener receives item clicks
 * from the publications strip. Subclasses override createViewHolder for their article types and
 * call this version for the rest.
 */
package app.feed2;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.home.view.PublicationsHomeView;
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView;
import com.evsanor.pressreader.android.view.AdWrapper;

import app.di.DataSourceFactory;
import app.di2.AppComponent;
import app.di2.AppComponent2;
import app.di2.AppInitializer;
import app.feed.FeedViewHolderFactory;
import app.feed.ParallaxViewHolder;
import app.feed.SectionHeaderDetailViewHolder;
import app.feed.SectionHeaderViewHolder2;
import app.publications.categories.PublicationsHomeViewHolder;

import ads.AdvertisementViewBuilder;

import display.DensityUtils;
import kotlin.jvm.internal.Intrinsics;

public abstract class FeedAdapter extends FeedViewHolderFactory {
    /**
     * Optional; while it is null, item clicks in the publications strip are ignored.
     */
    public HomeItemListener listener;

    /**
     * Stays null when AppInitializer has no services at construction time; in that case, asking
     * for view type 26 throws.
     */
    public AdvertisementViewBuilder advertisementViewBuilder;

    public FeedAdapter() {
        // The services object is cast to AppComponent2, so any other AppComponent implementation
        // fails here with a ClassCastException.
        AppInitializer appInitializer = AppInitializer.INSTANCE;
        AppComponent2 appComponent2 = null;
        AppComponent realServices = appInitializer != null ? appInitializer.services : null;
        if (realServices != null) {
            appComponent2 = (AppComponent2) realServices;
        }
        if (appComponent2 != null) {
            this.advertisementViewBuilder = DataSourceFactory.provideCatalog(appComponent2.appModule);
        }
    }

    @Override // app.feed.FeedViewHolderFactory
    public ParallaxViewHolder<?> createViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The nesting checks types 1, -2 and 26 before the switch, and each is handled in its
        // matching else branch further down.
        if (viewType != 1) {
            if (viewType != -2) {
                if (viewType != 26) {
                    switch (viewType) {
                        case 15:
                            return SectionHeaderDetailViewHolder.create(viewGroup);
                        case 16:
                            Context context3 = viewGroup.getContext();
                            Intrinsics.checkNotNullExpressionValue(context3, "parent.context");
                            PublicationsHomeView publicationsHomeView = new PublicationsHomeView(context3, null);
                            // Only item clicks are forwarded to the listener; the
                            // choose-publications callback does nothing.
                            publicationsHomeView.setListener(new PublicationsHomeView.Listener() {
                                @Override // com.evsanor.pressreader.android.home.view.PublicationsHomeView.Listener
                                public void onChoosePublicationsClick(View view) {
                                }

                                @Override // com.evsanor.pressreader.android.home.view.PublicationsHomeView.Listener
                                public void onItemClick(View view) {
                                    HomeItemListener homeItemListener = FeedAdapter.this.listener;
                                    if (homeItemListener != null) {
                                        homeItemListener.onPrimaryClick(view);
                                    }
                                }
                            });
                            return new PublicationsHomeViewHolder(publicationsHomeView);
                        case 18:
                            // Uses this package's SectionHeaderViewHolder, not the
                            // SectionHeaderViewHolder2 used for type 1.
                            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_header, viewGroup, false);
                            Intrinsics.checkNotNullExpressionValue(view, "view");
                            return new SectionHeaderViewHolder(view);
                        default:
                            switch (viewType) {
                                case 1002:
                                    Context context = viewGroup.getContext();
                                    Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                                    return new DownloadedViewHolder(new DownloadedView(context, viewGroup));
                                case 1003:
                                    View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.no_bookmarks, viewGroup, false);
                                    // Tags the view as a placeholder under
                                    // home_feed_show_placeholder, for whatever code reads that
                                    // key.
                                    inflate.setTag(R.string.home_feed_show_placeholder, Boolean.TRUE);
                                    // The height is half of what remains after the side padding
                                    // and two toolbar heights. For example, a parent measured at
                                    // 1800 px with 40 px padding and a 112 px toolbar gives (1760
                                    // − 224) / 2 = 768 px. The result depends on the parent's last
                                    // measured height.
                                    int measuredHeight = viewGroup.getMeasuredHeight() - inflate.getResources().getDimensionPixelOffset(R.dimen.main_side_padding);
                                    // The layout params are non-null because the view was inflated
                                    // against viewGroup with attachToRoot false.
                                    ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
                                    layoutParams.height = (int) ((((float) measuredHeight) - (inflate.getResources().getDimension(R.dimen.toolbar_height) * 2.0f)) / 2.0f);
                                    inflate.setLayoutParams(layoutParams);
                                    return new EmptyPreviewViewHolder(inflate);
                                case 1004:
                                    View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_feed, viewGroup, false);
                                    inflate2.setTag(R.string.home_feed_show_placeholder, Boolean.TRUE);
                                    // Same sizing as the 1003 placeholder, applied to the
                                    // empty_feed layout.
                                    int measuredHeight2 = viewGroup.getMeasuredHeight() - inflate2.getResources().getDimensionPixelOffset(R.dimen.main_side_padding);
                                    ViewGroup.LayoutParams layoutParams2 = inflate2.getLayoutParams();
                                    layoutParams2.height = (int) ((((float) measuredHeight2) - (inflate2.getResources().getDimension(R.dimen.toolbar_height) * 2.0f)) / 2.0f);
                                    inflate2.setLayoutParams(layoutParams2);
                                    return new EmptyArticleViewHolder(inflate2);
                                default:
                                    return super.createViewHolder(viewGroup, viewType);
                            }
                    }
                } else {
                    AdvertisementViewBuilder advertisementViewBuilder2 = this.advertisementViewBuilder;
                    if (advertisementViewBuilder2 != null) {
                        Context context2 = viewGroup.getContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "parent.context");
                        // Each advertisement holder gets a fresh AdWrapper together with the
                        // single shared advertisement builder.
                        return new ArticleViewHolder(new AdWrapper(context2, null, 0, 6, null), advertisementViewBuilder2);
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("advertisementViewBuilder");
                    throw null;
                }
            } else {
                // Type -2 keeps the base holder but sets its height to 60% of the screen height,
                // cut down to an int. For example, a 2000 px screen gives 1200 px.
                ParallaxViewHolder<?> createViewHolder = super.createViewHolder(viewGroup, viewType);
                Point screenSize = DensityUtils.getScreenSize(viewGroup.getContext());
                View view2 = createViewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(view2, "vh.itemView");
                view2.getLayoutParams().height = (int) (((double) screenSize.y) * 0.6d);
                return createViewHolder;
            }
        } else {
            return SectionHeaderViewHolder2.create(viewGroup);
        }
    }

    /**
     * Receives primary clicks forwarded from item views in the publications strip.
     */
    public interface HomeItemListener {
        void onPrimaryClick(View view);
    }
}
