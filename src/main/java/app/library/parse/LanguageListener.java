/*
 * Stores the element's text as the issue's defaultTitle after removing all whitespace, so " fr "
 * becomes "fr".
 */
package app.library.parse;

import android.sax.EndTextElementListener;

public class LanguageListener implements EndTextElementListener {

    public final DownloadedIssue issue;

    public LanguageListener(DownloadedIssue issue) {
        this.issue = issue;
    }

    public void end(String body) {
        issue.defaultTitle = body.replaceAll("\\s", "");
    }

}
