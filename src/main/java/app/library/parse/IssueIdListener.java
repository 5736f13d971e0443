/*
 * Saves the text of the parsed element as the downloaded issue's id.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

public class IssueIdListener implements EndTextElementListener {

    public final DownloadedIssue issue;

    public IssueIdListener(DownloadedIssue issue) {
        this.issue = issue;
    }
    @Override
    public void end(String body) {
        // Kept exactly as read; a repeated element replaces the earlier id.
        issue.issueId = body;
    }
}
