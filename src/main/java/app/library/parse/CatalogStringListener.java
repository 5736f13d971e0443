/*
 * SAX end-of-text handler that stores the element text as the target's issueId, overwriting any
 * earlier value.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

public class CatalogStringListener implements EndTextElementListener {
    public final DownloadedIssue target;

    public CatalogStringListener(DownloadedIssue target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        this.target.issueId = body;
    }
}
