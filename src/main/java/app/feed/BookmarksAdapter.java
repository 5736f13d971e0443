/*
 * Builds view holders for the bookmarks list, choosing a layout by view type and passing unknown
 * types to FeedViewHolderFactory. Type 1 is a section header and 8 an issue page set. Type 104 is
 * a one-image article, while 2, 101–103, 105 and 106 are plain article previews. The article
 * holders get initDefaults, which hooks up the bookmark icon updater when the holder is an article
 * preview.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.holamx.ipad.stdviewer.R;
import app.preview2.ImageViewHolder;
import app.preview2.SinglePreviewViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class BookmarksAdapter extends FeedViewHolderFactory {
    @Override
    public app.feed.ParallaxViewHolder<?> createViewHolder(ViewGroup parent, int viewType) {
        View view;
        app.feed.IssueItemHolder pageSetHolder;
        app.feed.ParallaxViewHolder<?> holder;
        if(viewType == 1) {
            return SectionHeaderViewHolder2.create(parent);
        } else if(viewType == 8) {
            view= LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_flow_bookmarks_page_set_item_view, parent, false);
            Intrinsics.checkNotNullParameter(view, "view");
            pageSetHolder = new IssueItemHolder(view);
            return pageSetHolder;
        } else {
            switch (viewType) {
                case 101:
                case 105:
                case 106:
                case 102:
                case 103:
                case 2:
                    View itemView= ViewInflater.inflate2(parent, R.layout.article_native_bookmarks_item_view, parent, false);
                    Intrinsics.checkNotNullParameter(itemView, "view");
                    holder = new SinglePreviewViewHolder(itemView);
                    // initDefaults returns the same holder, so ignoring its result here still
                    // returns the configured object.
                    holder.initDefaults();
                    break;
                case 104: {
                    view = ViewInflater.inflate2(parent, R.layout.article_native_bookmarks_one_image_item_view, parent, false);
                    Intrinsics.checkNotNullParameter(view, "view");
                    holder = new ImageViewHolder(view);
                    holder = holder.initDefaults();
                    return holder;
                }
                default:
                    // Every other type falls back to the shared factory's holders.
                    return super.createViewHolder(parent, viewType);
            }

            return holder;
        }
    }
}
