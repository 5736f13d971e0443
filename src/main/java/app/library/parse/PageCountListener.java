package app.library.parse;

import android.sax.EndTextElementListener;

import app.access.Holder;

/**
 * Counts the Page elements of a stored issue's document info while it is parsed.
 */
public final class PageCountListener implements EndTextElementListener {
    public final DownloadedIssue issue;
    public final Holder<Integer> counter;

    public PageCountListener(DownloadedIssue issue, Holder<Integer> counter) {
        this.issue = issue;
        this.counter = counter;
    }

    @Override
    public void end(String body) {
        counter.value = counter.value + 1;
    }
}
