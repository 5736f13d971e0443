/*
 * Sends a "pageview.preview" event for one page of an issue. It adds the issue parameters and the
 * page number as {page} (page 7 becomes "7") before filling the template and sending it. Nothing
 * is sent without a pattern or a sender.
 */
package analytics3;

import app.article.Issue;

import app.util.LayoutInflaterUtils;

import io.reactivex.functions.Consumer;

public final class PageViewTrackingAction implements Consumer {

    public final int page;
    public final Issue issue;

    public PageViewTrackingAction(int page, Issue issue) {
        this.page = page;
        this.issue = issue;
    }

    @Override
    public final void accept(Object o) {
        int page1 = page;
        Issue issue1 = issue;
        TrackingContext tracker = (TrackingContext) o;
        String viewPattern = tracker.info.getEventPattern("pageview.preview");
        if (viewPattern != null && tracker.handler != null) {
            tracker.addIssueParams(issue1);
            tracker.params.put("{page}", String.valueOf(page1));
            tracker.handler.send(LayoutInflaterUtils.fillTemplate(viewPattern, tracker.params));
        }
    }
}
