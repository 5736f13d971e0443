/*
 * Pairs a tracker with a sender chosen from its type and with a mutable placeholder map that the
 * tracking actions fill before sending. The map starts with {trackerId}, and addIssueParams adds
 * {cid} and {date}.
 */
package analytics3;

import app.article.Issue;

import app.net.RequestSender;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public final class TrackingContext {

    public final TrackerInfo info;
    public final EventSender handler;
    public final HashMap<String, String> params = new HashMap<>();

    public TrackingContext(TrackerInfo info) {
        this.info = info;

        // Type 1 sends through RequestSender and type 2 through CookieSender. Other types leave
        // handler null, which makes every tracking action skip sending.
        switch (info.type) {
            case 1:
                handler = new RequestSender(info);
                break;
            case 2:
                handler = new CookieSender(info);
                break;
            default:
                handler = null;
                break;
        }
        params.put("{trackerId}", info.trackerID);
    }

    public final void addIssueParams(Issue issue) {
        if (issue != null) {
            params.put("{cid}", issue.getYear());
            // Formats the issue date as eight digits, year then month then day.
            params.put("{date}", new SimpleDateFormat("yyyyMMdd", Locale.US).format(issue.getDate()));
        }
    }
}
