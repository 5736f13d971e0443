/*
 * Feed adapter for an RSS source that places one header row, titled with headerText, ahead of the
 * rows the base list adapter manages. The constructor adds the RSS header item at index 0 and then
 * calls selectHomeFeedSection. resetItems, getArticlePosition and the header binding all rely on
 * headerCount being 1 and on that item staying first. refresh re-binds a tail of rows.
 */
package app.publications2;

import android.view.View;

import app.articles.BaseFeed;
import app.task.ServiceLocator;
import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;
import app.article.Article;
import app.feed.ParallaxViewHolder;
import app.feed.SectionHeaderViewHolder2;
import listitems.AdapterItem;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import feed.items.BaseItem;
import app.feed3.BaseListAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class RssFeedAdapter extends BaseListAdapter {
    public final String headerText;
    public final int headerCount;

    public RssFeedAdapter(BaseFeed feed, PageFitSelector selector, FlowBlockCallbacks callback, String headerText) {
        // The base adapter gets the shared feed view holder factory, TopNews smart-flow mode and
        // NoOpRunnable as its Runnable argument.
        super(feed, ServiceLocator.getInstance().feedViewHolderFactory, callback, null, selector, SmartFlow.SmartFlowMode.TopNews, false, NoOpRunnable.INSTANCE, null);
        Intrinsics.checkNotNullParameter(callback, "listener");
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        this.headerText = headerText;
        this.headerCount = 1;
        // Added right after the base setup, so the header sits at index 0, the one index
        // resetItems keeps.
        items.add(new AdapterItem(new BaseItem(BaseItem.ItemType.RSS)));
        selectHomeFeedSection();
    }

    @Override
    public void resetItems() {
        // The loop stops above the header rows, so the header item at index 0 stays.
        for (int i = items.size() - 1; i >= headerCount; --i) {
            items.remove(i);
        }
    }

    @Override
    public int getArticlePosition(Article article) {
        // Adds the one header row, so 10 items from the base class become 11. A negative
        // not-found result is returned unshifted.
        int position = super.getArticlePosition(article);
        return position < 0 ? position : headerCount + position;
    }

    @Override
    public void onBindViewHolder(ParallaxViewHolder<?> holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onBindViewHolder(holder, position);
        if (holder instanceof SectionHeaderViewHolder2) {
            SectionHeaderViewHolder2 headerViewHolder = (SectionHeaderViewHolder2) holder;
            // INVISIBLE hides the top divider but keeps its space, and the bottom divider is
            // turned off too.
            headerViewHolder.getTopDivider().setVisibility(View.INVISIBLE);
            headerViewHolder.setBottomDividerVisible(false);
            String text = headerText;
            // headerText must not be null or this check throws on every header bind.
            Intrinsics.checkNotNullParameter(text, "text");
            headerViewHolder.getTitleView().setText(text);
        }
    }

    /** Redraws the rows from the given position to the end, as after the reader closes. */
    public void refresh(int fromPosition) {
        // The count runs to the end, e.g. 12 rows refreshed from position 4 change positions 4 to
        // 11.
        notifyItemRangeChanged(fromPosition, getItemCount() - fromPosition);
    }
}
