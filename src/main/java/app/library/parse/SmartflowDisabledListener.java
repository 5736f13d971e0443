package app.library.parse;

import android.sax.EndTextElementListener;

public class SmartflowDisabledListener implements EndTextElementListener {

    public final DownloadedIssue issue;

    public SmartflowDisabledListener(DownloadedIssue issue) {
        this.issue = issue;
    }

    @Override
    public void end(String body) {
        // Sets the issue's isPurchased flag from the element's text: true only when it is exactly
        // "1", so " 1" or "true" give false.
        issue.isPurchased = "1".equals(body);
    }
}
