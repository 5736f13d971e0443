/*
 * Error path of the issue-info request. It prints the failure's stack trace and still binds the
 * holder's page set, passing false for availability, so the row is filled rather than left blank.
 */
package app.feed;

import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;
import io.reactivex.functions.Consumer;
import app.pages.PageSetData;

public class LoadErrorConsumer implements Consumer<Throwable> {
    public final IssueItemHolder holder;
    public final PageSetData pageSet;
    public final FlowBlockCallbacks presenter;
    public final PageFitSelector callback;

    public LoadErrorConsumer(IssueItemHolder holder, PageSetData pageSet,
                      FlowBlockCallbacks presenter,
                      PageFitSelector callback) {
        this.holder = holder;
        this.pageSet = pageSet;
        this.presenter = presenter;
        this.callback = callback;
    }


    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        holder.bindPageSet(pageSet, false, presenter, callback);
    }
}
