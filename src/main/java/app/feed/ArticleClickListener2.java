/*
 * Click listener that opens a section: each tap passes the bound item's section to the presenter's
 * onFeedSectionSelected, reading the item when the click happens.
 */
package app.feed;

import android.view.View;

import app.home.FlowBlockCallbacks;
import feed.items.SectionItem;

public final class ArticleClickListener2 implements View.OnClickListener {
    public final FlowBlockCallbacks presenter;
    public final SectionItem item;

    @Override
    public final void onClick(View view) {
        presenter.onFeedSectionSelected(item.section);
    }

    public ArticleClickListener2(FlowBlockCallbacks presenter, SectionItem item) {
        this.presenter = presenter;
        this.item = item;
    }


}
