/*
 * Reacts to a sort chosen in the spinner. It looks up the option at the chosen position in the
 * adapter, stores that position in the shared selection state so the drop-down can highlight it,
 * and passes the option's sort to the HomeViewModel held through a weak reference.
 */
package app.publications2;

import android.view.View;
import android.widget.AdapterView;

import app.catalog5.PublicationRepository;
import app.search.HomeViewModel;
import state.SelectionState;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

public final class SortSelectionListener implements AdapterView.OnItemSelectedListener {
    public final SortOptionsAdapter adapter;
    public final SelectionState selectionState;
    /**
     * Held weakly and cast to HomeViewModel when used; once it has been cleared, a selection still
     * updates the position but sets no filter.
     */
    public final WeakReference spinnerRef;

    public SortSelectionListener(
            SortOptionsAdapter adapter,
            SelectionState selectionState,
            WeakReference spinnerRef) {
        this.adapter = adapter;
        this.selectionState = selectionState;
        this.spinnerRef = spinnerRef;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Intrinsics.checkNotNullParameter(view, "view");
        SortOptionsHolder.SortOption sortOption = adapter.getItem(position);
        // A missing option or sort leaves both the selection state and the filter as they were.
        PublicationRepository.PublicationSort sorting = sortOption != null ? sortOption.sorting : null;
        if (sorting != null) {
            // The position is stored before the view model is read, so it is recorded even when
            // the weak reference has been cleared.
            selectionState.selectedPosition = position;
            HomeViewModel vm = (HomeViewModel) spinnerRef.get();
            if (vm != null) {
                vm.setFilter(sorting);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // no-op
    }
}
