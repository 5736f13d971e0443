/*
 * Error consumer paired with MastheadHandler. On failure it prints the stack trace and still calls
 * PageSetLoader.load for the same page set. The name and masthead URL are null and the flag is
 * left-to-right, so the block is shown without masthead details.
 */
package app.feed;

import app.home.FlowBlockCallbacks;
import app.pages.PageSetData;
import app.reading.widgets.PageFitSelector;
import io.reactivex.functions.Consumer;

public final class PageLoadErrorHandler<T> implements Consumer {
    public final PageSetLoader loader;
    public final PageSetData pageSet;
    public final FlowBlockCallbacks callbacks;
    public final PageFitSelector layoutConfig;


    public PageLoadErrorHandler(PageSetLoader loader, PageSetData pageSet, FlowBlockCallbacks callbacks, PageFitSelector layoutConfig) {
        this.loader = loader;
        this.pageSet = pageSet;
        this.callbacks = callbacks;
        this.layoutConfig = layoutConfig;

    }

    @Override
    public void accept(Object error) {
        ((Throwable) error).printStackTrace();
        PageSetLoader loader = this.loader;
        PageSetData pageSetData = this.pageSet;
        // The fields pass through unchanged, so the loader gets the same page set, callbacks and
        // layout as on success.
        loader.load(pageSetData, null, null, false, this.callbacks, this.layoutConfig);
    }

}
