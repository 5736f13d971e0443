package app.library.parse;

import android.sax.EndTextElementListener;

public class RightToLeftListener implements EndTextElementListener {

    public final DownloadedIssue issue;

    public RightToLeftListener(DownloadedIssue issue) {
        this.issue = issue;
    }


    @Override
    public void end(String body) {
        // "true" in any case reads right to left; anything else left to right.
        issue.rightToLeft = Boolean.parseBoolean(body);
    }
}
