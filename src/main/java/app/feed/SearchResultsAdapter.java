/*
 * Builds view holders for search results: a section header for type 1, a device-specific article
 * row for types 2 and 101–106, and FeedViewHolderFactory's holders for anything else. Tablets get
 * a SimilarArticleViewHolder on the tablet layout; phones get a PhoneArticleViewHolder on the
 * phone layout.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.holamx.ipad.stdviewer.R;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultsAdapter extends FeedViewHolderFactory {
    /**
     * Set once at construction, so one adapter instance always produces the same article layout.
     */
    public final boolean isTablet;

    public SearchResultsAdapter(boolean isTablet) {
        this.isTablet = isTablet;
    }

    @Override
    public ParallaxViewHolder<?> createViewHolder(ViewGroup parent, int viewType) {
        View phoneArticleView;

        ParallaxViewHolder<?> phoneArticleViewHolder;
        switch (viewType) {
            case 1:
                return SectionHeaderViewHolder2.create(parent);

            case 106:
            case 105:
            case 104:
            case 103:
            case 102:
            case 101:
            case 2:
                // No initDefaults call follows, so these article holders are returned without the
                // bookmark updater callback that initDefaults would attach.
                if(isTablet) {
                    phoneArticleView = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.search_tablet_article, parent, false);
                    Intrinsics.checkNotNullParameter(phoneArticleView, "view");
                    phoneArticleViewHolder = new SimilarArticleViewHolder(phoneArticleView);
                } else {
                    phoneArticleView= LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.search_phone_article, parent, false);
                    Intrinsics.checkNotNullParameter(phoneArticleView, "view");
                    phoneArticleViewHolder = new PhoneArticleViewHolder(phoneArticleView, null);
                }

                ParallaxViewHolder<?> holder = phoneArticleViewHolder;
                return holder;

            default:
                return super.createViewHolder(parent, viewType);
        }
    }
}
