package app.publications2;

import android.graphics.Point;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import io.reactivex.disposables.CompositeDisposable;
import publications.cells.CoverCell;

/**
 * A paged list of publication thumbnails whose cells come from createCellItem; it keeps the base
 * URL, cell size, subscription and control flag it was built with for its subclasses.
 */
public class ThumbnailCell extends UrlPagedList {
    public final String text;
    public final Point size;
    public final boolean showControls;
    public final CompositeDisposable subscription;

    public ThumbnailCell(String baseUrl, Point size, boolean showControls, CompositeDisposable subscription, NewspaperFilter.FilterMode mode) {
        super(baseUrl, size, showControls, subscription, mode);
        this.text = baseUrl;
        this.size = size;
        this.showControls = showControls;
        this.subscription = subscription;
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
