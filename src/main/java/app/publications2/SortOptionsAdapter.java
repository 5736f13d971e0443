package app.publications2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;
import state.SelectionState;
import u5.Intrinsics;

import java.util.List;

/**
 * Spinner adapter that colors the currently selected sort option in the drop-down list.
 */
public final class SortOptionsAdapter extends ArrayAdapter<SortOptionsHolder.SortOption> {
    public final SelectionState selectionState;

    public SortOptionsAdapter(
            SortOptionsHolder holder,
            SelectionState selectionState,
            Context context,
            int resource,
            List sortOptions) {
        super(context, resource, sortOptions);
        this.selectionState = selectionState;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Intrinsics.n(parent, "parent");
        View dropDownView = super.getDropDownView(position, convertView, parent);
        // Recycled drop-down views are reset to their default color, kept on the row's text
        // view the first time it is seen, so only the selected row shows the green text.
        TextView textView = (TextView) dropDownView.findViewById(android.R.id.text1);
        if (textView.getTag() == null) {
            textView.setTag(textView.getTextColors());
        }
        if (position == selectionState.selectedPosition) {
            textView.setTextColor(dropDownView.getResources().getColor(R.color.pressreader_main_green));
        } else {
            textView.setTextColor((ColorStateList) textView.getTag());
        }

        Intrinsics.m(dropDownView, "super.getDropDownView(po…      }\n                }");
        return dropDownView;
    }
}
