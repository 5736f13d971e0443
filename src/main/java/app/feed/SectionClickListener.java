/*
 * Opens the options menu for a page set. On click it builds an ArticleSelection from the page set
 * and the loader's current article, and passes it to onOptionsClick anchored to the loader's
 * options button. The loader's article and button are read at click time.
 */
package app.feed;

import android.view.View;

import selection.ArticleSelection;
import app.home.FlowBlockCallbacks;
import app.pages.PageSetData;

public final class SectionClickListener implements View.OnClickListener {
    public final PageSetLoader loader;
    public final FlowBlockCallbacks callbacks;
    public final PageSetData pageSet;

    public SectionClickListener(PageSetLoader loader, FlowBlockCallbacks callbacks, PageSetData pageSet) {
        this.loader = loader;
        this.callbacks = callbacks;
        this.pageSet = pageSet;
    }

    @Override
    public final void onClick(View view) {
        this.callbacks.onOptionsClick(new ArticleSelection(this.pageSet, this.loader.article), this.loader.optionsButton);
    }
}
