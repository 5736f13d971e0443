/*
 * Receives the text of one configuration element and either stores it on the downloader's item or
 * appends it to one downloader's URL list, with the kind fixed at construction choosing the
 * destination.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

public final class ConfigTextListener implements EndTextElementListener {
    public final int kind;
    public final MyLibraryItemDownloader target;

    public ConfigTextListener(MyLibraryItemDownloader target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void end(String body) {
        switch (kind) {
            case 0:
                target.item.groupKey = body;
                break;
            case 1:
                // Only the exact lowercase text true grants access; any other text, including an
                // empty body, clears it.
                target.item.hasAccess = "true".equals(body);
                break;
            case 2:
                target.firstPageDownloader.urls.add(body);
                break;
            case 3:
                target.archiveDownloader.urls.add(body);
                break;
            case 4:
                target.searchDownloader.urls.add(body);
                break;
            case 5:
                target.cacheDownloader.urls.add(body);
                break;
            case 6:
                target.pageDownloader.urls.add(body);
                break;
            case 7:
                target.textDownloader.urls.add(body);
                break;
            case 8:
                if ("ActivationFailed".equals(body) || "ServerError".equals(body)) {
                    target.item.markFailed();
                }
                break;
            case 9:
                target.item.issueId = body;
                break;
            case 10:
                // Integer.parseInt throws NumberFormatException on non-numeric text, and the
                // exception propagates out of the SAX callback.
                target.item.mode = Integer.parseInt(body);
                break;
            default:
                // Kinds above 10 land here: text that parses as true, in any letter case, gives
                // status 0, and anything else gives 1.
                target.item.radioStatus = Boolean.parseBoolean(body) ? 0 : 1;
        }
    }
}
