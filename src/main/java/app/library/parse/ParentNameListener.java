/*
 * Copies the element's text unchanged into the shared DownloadedIssue's accessKey.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

public class ParentNameListener implements EndTextElementListener {

    public final DownloadedIssue issue;

    public ParentNameListener(DownloadedIssue issue) {
        this.issue = issue;
    }
    @Override
    public void end(String body) {
        issue.accessKey = body;
    }
}
