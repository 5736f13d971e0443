/*
 * Thumbnail cell for the Featured filter mode. The constructor fixes that mode on ThumbnailCell.
 * createCellItem wraps each newspaper in a NewspaperCell built from the inherited subscription,
 * text, size and showControls fields. createThumbnailView takes the base view and sets whether its
 * control panel shows from a boolean resource.
 */
package app.publications2;

import android.graphics.Point;
import android.view.ViewGroup;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

import io.reactivex.disposables.CompositeDisposable;
import publications.cells.CoverCell;
import publications.cells.NewspaperCell;
import kotlin.jvm.internal.Intrinsics;

public class FeaturedThumbnailCell extends ThumbnailCell {
    public FeaturedThumbnailCell(String countryCode, Point size, CompositeDisposable subscription) {
        super(countryCode, size, true, subscription, NewspaperFilter.FilterMode.Featured);
        Intrinsics.checkNotNullParameter(subscription, "subscription");
    }

    @Override
    public CoverCell createCellItem(Newspaper newspaper) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        // size.x and size.y are passed as the cell's two size values in that order.
        return new NewspaperCell(newspaper, this.subscription, this.text, this.size.x, this.size.y, this.showControls, false);
    }

    @Override
    public ThumbnailView createThumbnailView(ViewGroup parent) {
        ThumbnailView thumbnailView = super.createThumbnailView(parent);
        // The resource value replaces whatever the base view set, so featured cells can show or
        // hide the panel through configuration alone.
        thumbnailView.setShowControlPanel(thumbnailView.getResources().getBoolean(R.bool.publications_featured_cell_show_control_panel));
        return thumbnailView;
    }
}
