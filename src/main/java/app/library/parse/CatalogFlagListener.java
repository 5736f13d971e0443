/*
 * SAX end-of-text handler that sets hasAccess to true only for the exact, case-sensitive text
 * "true"; any other text clears it.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

public class CatalogFlagListener implements EndTextElementListener {
    public final DownloadedIssue target;

    public CatalogFlagListener(DownloadedIssue target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        target.hasAccess = "true".equals(body);
    }
}
