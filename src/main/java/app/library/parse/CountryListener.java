/*
 * Stores the element's text as the issue's origin after removing every whitespace character, so "
 * C A\n" becomes "CA".
 */
package app.library.parse;

import android.sax.EndTextElementListener;

public class CountryListener implements EndTextElementListener {

    public final DownloadedIssue issue;

    public CountryListener(DownloadedIssue issue) {
        this.issue = issue;
    }
    public void end(String body) {
        issue.origin = body.replaceAll("\\s", "");
    }
}
