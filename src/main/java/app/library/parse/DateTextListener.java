/*
 * Fills the item's publish date from either a date-only element (kind 0) or a full UTC timestamp
 * with milliseconds (any other kind), sharing a holder so that a parsed timestamp takes priority
 * over the date-only value.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

import app.access.Holder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateTextListener implements EndTextElementListener {
    public final int kind;
    public final MyLibraryItemDownloader owner;
    public final Holder<Date> holder;

    public DateTextListener(MyLibraryItemDownloader owner, Holder<Date> holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void end(final String body) {
        switch (kind) {
            case 0:
                // the date-only value is used only when no full timestamp was parsed
                if (holder.value == null) {
                    try {
                        // Parsed in the device's default time zone, since no zone is set on this
                        // formatter; text that does not parse leaves the date unchanged.
                        owner.item.publishDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(body);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    owner.item.publishDate = format.parse(body);
                    // Recording the timestamp makes later date-only elements skip; a timestamp
                    // that arrives after a date-only element simply overwrites it.
                    holder.value = owner.item.publishDate;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
        }
    }
}
