/*
 * Sends an issue-level analytics event. Mode 0 looks up the "issue.open" pattern and any other
 * mode looks up "issue.download". The action then adds the issue's {cid} and {date} parameters to
 * the context's map, fills the template and sends the URL through the context's sender. The event
 * is skipped when the pattern or the sender is missing.
 */
package analytics3;

import app.article.Issue;

import app.util.LayoutInflaterUtils;

import io.reactivex.functions.Consumer;

public final class IssueTrackingAction implements Consumer {

    public final int mode;
    public final Issue issue;

    public IssueTrackingAction(Issue issue, int mode) {
        this.mode = mode;
        this.issue = issue;
    }

    @Override
    public final void accept(Object o) {
        switch (mode) {
            case 0:
                Issue issue1 = issue;
                TrackingContext tracker = (TrackingContext) o;

                String pattern = tracker.info.getEventPattern("issue.open");
                if (pattern != null && tracker.handler != null) {
                    // A null issue adds nothing, so the template keeps only {trackerId} and any
                    // params left from earlier events on this context.
                    tracker.addIssueParams(issue1);

                    tracker.handler.send(LayoutInflaterUtils.fillTemplate(pattern, tracker.params));
                }
                break;

            default:
                Issue issue2 = issue;
                TrackingContext tracker2 = (TrackingContext) o;

                String downloadPattern = tracker2.info.getEventPattern("issue.download");
                if (downloadPattern != null && tracker2.handler != null) {
                    tracker2.addIssueParams(issue2);

                    tracker2.handler.send(LayoutInflaterUtils.fillTemplate(downloadPattern, tracker2.params));
                }
                break;
        }
    }
}
