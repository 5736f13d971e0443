/*
 * Stores the element's text as the issue's enableSmart; Boolean.parseBoolean gives true only for
 * "true" in any letter case, so "1" or empty text gives false.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

public class EnableSmartListener implements EndTextElementListener {

    public final DownloadedIssue issue;

    public EnableSmartListener(DownloadedIssue issue) {
        this.issue = issue;
    }


    @Override
    public void end(String body) {
        issue.enableSmart = Boolean.parseBoolean(body);
    }
}
