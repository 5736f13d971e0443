/*
 * Copies the text of the element it is registered for into the shared DownloadedIssue's groupKey,
 * replacing any earlier value.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

public class CertificateListener implements EndTextElementListener {

    public final DownloadedIssue issue;

    public CertificateListener(DownloadedIssue issue) {
        this.issue = issue;
    }

    public void end(String groupKey) {
        issue.groupKey = groupKey;
    }

}
