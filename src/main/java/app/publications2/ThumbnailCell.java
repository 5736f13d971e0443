package app.publications2;

import android.graphics.Point;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import lk.a_2;
import publications.cells.CoverCell;
import subscriptions.SubscriptionSet;

/**
 * A paged list of publication thumbnails whose cells come from createCellItem; it keeps the base
 * URL, cell size, subscription and control flag it was built with for its subclasses.
 */
public class ThumbnailCell extends UrlPagedList {
    public final String text;
    public final Point size;
    public final boolean showControls;
    public final a_2 subscription;

    public ThumbnailCell(String baseUrl, Point size, boolean showControls, SubscriptionSet subscription, NewspaperFilter.FilterMode mode) {
        super(baseUrl, size, showControls, (a_2) subscription, mode);
        this.text = baseUrl;
        this.size = size;
        this.showControls = showControls;
        this.subscription = (a_2) subscription;
    }

    /** The cell for one publication; by default the paged list's own cover cell. */
    public CoverCell createCellItem(Newspaper newspaper) {
        return super.createItem(newspaper);
    }

    @Override
    public CoverCell createItem(Newspaper newspaper) {
        return createCellItem(newspaper);
    }
}
