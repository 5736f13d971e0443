/*
 * Spinner adapter for article sorting options. DropDownHighlight marks a drop-down row when its
 * position equals the shared IntRef. ArticleSelectedListener writes the accepted position into an
 * IntRef, so building both with the same instance keeps the highlight on the current sort.
 */
package app.publications2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;

import java.util.List;

public final class ServiceSpinnerAdapter extends ArrayAdapter<SearchResultsArticlesAdapter.SortingOption> {

    public final kotlin.jvm.internal.Ref.IntRef selectedPosition;
    public final List items;

    public ServiceSpinnerAdapter(@NonNull kotlin.jvm.internal.Ref.IntRef state, List items, @NonNull Context context, int resId, @NonNull List objects, @NonNull SearchResultsArticlesAdapter.ArticleSelectionListener listener) {
        super(context, resId, objects);
        this.selectedPosition = state;
        this.items = items;
    }

    @NonNull
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final View dropDownView = super.getDropDownView(position, convertView, parent);
        // Each row's text1 view, including a reused convertView, is given an explicit true or
        // false, and only the stored position gets true.
        DropDownHighlight.apply((TextView) dropDownView.findViewById(android.R.id.text1), position == selectedPosition.element);
        return dropDownView;
    }
}
