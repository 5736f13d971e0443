/*
 * Copies the element's text unchanged into the shared DownloadedIssue's title.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

public class IssueTitleListener implements EndTextElementListener {

    public final DownloadedIssue issue;

    public IssueTitleListener(DownloadedIssue issue) {
        this.issue = issue;
    }
    @Override
    public void end(String body) {
        issue.title = body;
    }
}
