/*
 * Runs once, just before a search-result interest cell draws, to start loading the interest's
 * image at the cell's laid-out width. It checks that the cell still shows the position it was
 * bound for and retags it with the interest id. It then resolves the image URL through an Rx chain
 * whose subscription the binder's CompositeDisposable holds.
 */
package app.publications.ui;

import android.view.ViewTreeObserver;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell;

import java.util.Objects;

import app.model.ImageUrlMapper;
import app.model.Interest;

import kotlin.jvm.internal.Intrinsics;

import functions.ErrorConsumers;

import smartflow.SmartFlowConfig;

import io.reactivex.internal.operators.observable.ObservableElementAtSingle;

import io.reactivex.android.schedulers.AndroidSchedulers;

import subjects.StateSubject;

public final class InterestPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final InterestCellBinder binder;
    public final SearchResultsInterestCell cell;
    public final int viewPosition;
    public final Interest interest;

    public InterestPreDrawListener(InterestCellBinder interestCellBinder, SearchResultsInterestCell searchResultsInterestCell, int viewPosition, Interest interest) {
        this.binder = interestCellBinder;
        this.cell = searchResultsInterestCell;
        this.viewPosition = viewPosition;
        this.interest = interest;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public boolean onPreDraw() {
        // Unregistering first keeps later frames from starting the load again.
        this.cell.getViewTreeObserver().removeOnPreDrawListener(this);
        // A recycled cell carries another position tag by now, so a stale listener does nothing.
        if (Intrinsics.areEqual(this.cell.getTag(), this.viewPosition)) {
            InterestCellBinder interestCellBinder = this.binder;
            SearchResultsInterestCell searchResultsInterestCell = this.cell;
            Interest interest = this.interest;
            Objects.requireNonNull(interestCellBinder);
            int interestId = interest.id;
            // The tag switches from position to interest id; SearchImageLoadConsumer and
            // CellImageHandler compare against this id later.
            searchResultsInterestCell.setTag(Integer.valueOf(interestId));
            if (interest.imageId != null) {
                // Read during pre-draw, after layout has given the cell its size.
                int width = searchResultsInterestCell.getWidth();
                StateSubject urlSubject = SmartFlowConfig.getInstance();
                Objects.requireNonNull(urlSubject);
                // This takes the first value the subject emits, maps it to an image URL for this
                // interest and width, and delivers it on the main thread; errors go to
                // ErrorConsumers.ON_ERROR.
                interestCellBinder.disposables.add(new ObservableElementAtSingle<>(urlSubject, 0L, null).map(new ImageUrlMapper<>(interest, width)).observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchImageLoadConsumer<>(width, interestCellBinder, searchResultsInterestCell, interest, interestId), ErrorConsumers.ON_ERROR));
            }
        }
        // Returning true lets the pending frame draw.
        return true;
    }
}
