/*
 * Spinner adapter for sort options that draws each option with ArrayAdapter's default views, so an
 * option appears as its toString label. In the drop-down, the row whose position equals the shared
 * selection state's selected position is highlighted through DropDownHighlight.
 */
package app.publications2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import state.SelectionState;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SortOptionsAdapter extends ArrayAdapter<SortOptionsHolder.SortOption> {
    /**
     * Shared with SortSelectionListener, which writes the selected position that getDropDownView
     * reads.
     */
    public final SelectionState selectionState;

    public SortOptionsAdapter(
            SortOptionsHolder holder,
            SelectionState selectionState,
            Context context,
            int resource,
            List sortOptions) {
        // The options list goes to ArrayAdapter, which shows each option in the text view of the
        // resource layout.
        super(context, resource, sortOptions);
        this.selectionState = selectionState;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View dropDownView = super.getDropDownView(position, convertView, parent);
        // Recycled drop-down views are reset to their default color, so only the selected row
        // shows the green text.
        DropDownHighlight.apply((TextView) dropDownView.findViewById(android.R.id.text1), position == selectionState.selectedPosition);

        Intrinsics.checkNotNullExpressionValue(dropDownView, "super.getDropDownView(po…      }\n                }");
        return dropDownView;
    }
}
