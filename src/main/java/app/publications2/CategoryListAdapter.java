/*
 * Shows hub categories as RecyclerView rows, each with a title and a count, and reports a tapped
 * category together with the filter the adapter was built with. onCreateViewHolder inflates a row
 * into a CategoryViewHolder. onBindViewHolder fills that holder from the category at its position
 * and attaches a CategoryClickListener2, which reaches listener through the holder's adapter
 * field. The category list is kept as passed in, and getItemCount follows its size.
 */
package app.publications2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

import app.catalog.filters.CatalogCategory;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryListAdapter extends RecyclerView.Adapter {

    public final List<HubItem.Category> categories;
    public final com.evsanor.pressreader.android.core.catalog.NewspaperFilter filter;
    /**
     * Set by callers after construction; while it is null, row clicks are dropped.
     */
    public CategoryListAdapter.CategoryListener listener;

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        // Owning adapter, read by the row's click listener.
        public final CategoryListAdapter adapter = CategoryListAdapter.this;
        public final TextView titleView;
        public final TextView countView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // The title id comes from a different library's R class than the count id, and both
            // lookups must find their view or the null checks throw.
            View viewById = itemView.findViewById(com.facebook.core.R.id.title);
            Intrinsics.checkNotNullExpressionValue(viewById, "itemView.findViewById(R.id.title)");
            this.titleView = (TextView) viewById;
            View viewById2 = itemView.findViewById(R.id.count);
            Intrinsics.checkNotNullExpressionValue(viewById2, "itemView.findViewById(R.id.count)");
            this.countView = (TextView) viewById2;
        }
    }

    public interface CategoryListener {
        void onCategorySelected(CatalogCategory category, com.evsanor.pressreader.android.core.catalog.NewspaperFilter filter);
    }

    public CategoryListAdapter(List<HubItem.Category> categories, com.evsanor.pressreader.android.core.catalog.NewspaperFilter filter) {
        this.categories = categories;
        this.filter = filter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.local_store_custom_category_item, parent, false);
        // Inflating with attachToRoot false lets the RecyclerView add the row itself, while the
        // parent still supplies the layout params.
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026gory_item, parent, false)");
        return new CategoryListAdapter.CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryListAdapter.CategoryViewHolder holder2 = (CategoryListAdapter.CategoryViewHolder) holder;
        Intrinsics.checkNotNullParameter(holder2, "holder");
        // The list is read live, so a change to it shows only after a matching notify call on this
        // adapter.
        HubItem.Category category = this.categories.get(position);
        Intrinsics.checkNotNullParameter(category, "category");
        holder2.titleView.setText(category.getCategory().getTitle());
        // The count number is shown as plain text, e.g. 12 becomes "12".
        holder2.countView.setText(String.valueOf(category.getCategory().count));
        // A fresh listener is attached on every bind, so a recycled row reports the category it
        // now shows.
        holder2.itemView.setOnClickListener(new CategoryClickListener2(holder2, category));
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }
}
