/*
 * Turns each start element into a new object that is placed both in a shared holder and in a list:
 * kind 0 builds a PageRange from the From and To attributes, and any other kind builds an
 * IssueDateInfo filled by DateFormats.parseDate.
 */
package app.library.parse;

import android.sax.StartElementListener;

import app.access.Holder;
import sections.PageRange;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.net.DateFormats;

import java.util.List;

import org.xml.sax.Attributes;

public final class IssueDateStartListener implements StartElementListener {
    public final int kind;
    public final Holder holder;
    public final List list;

    public IssueDateStartListener(Holder holder, List list, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.list = list;
    }

    @Override
    public void start(final Attributes atts) {
        switch (kind) {
            case 0:
                PageRange pageRange = new PageRange();
                holder.value = pageRange;
                // A missing From or To attribute makes Integer.parseInt throw
                // NumberFormatException, and nothing is added to the list.
                pageRange.from = Integer.parseInt(atts.getValue("From"));
                ((PageRange) holder.value).to = Integer.parseInt(atts.getValue("To"));
                list.add((PageRange) holder.value);
                break;
            case 1:
            default:
                // Set before the parse because DateFormats.parseDate is handed the holder rather
                // than the new object.
                holder.value = new IssueDateInfo();
                DateFormats.parseDate(holder, atts);
                list.add((IssueDateInfo) holder.value);
        }
    }
}
