/*
 * Parses the element's text as an integer into the issue's mode.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

public class EncryptionTypeListener implements EndTextElementListener  {

    public final DownloadedIssue issue;

    public EncryptionTypeListener(DownloadedIssue issue) {
        this.issue = issue;
    }

    public void end(String body) {
        // Empty or non-numeric text, surrounding spaces included, makes Integer.valueOf throw
        // NumberFormatException.
        issue.mode = Integer.valueOf(body);
    }

}
