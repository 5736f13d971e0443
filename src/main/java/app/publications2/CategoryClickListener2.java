/*
 * Forwards a tap on a category row to the owning CategoryListAdapter's listener, with the row's
 * catalog category and the adapter's filter. The listener is read at click time, so one set after
 * binding still gets taps; while it is null, taps do nothing.
 */
package app.publications2;

import android.view.View;

import com.evsanor.pressreader.android.publications.model.HubItem;

public final class CategoryClickListener2 implements View.OnClickListener {
    public final CategoryListAdapter.CategoryViewHolder holder;
    public final HubItem.Category category;

    public CategoryClickListener2(CategoryListAdapter.CategoryViewHolder categoryViewHolder, HubItem.Category category) {
        this.holder = categoryViewHolder;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        CategoryListAdapter.CategoryListener listener = this.holder.adapter.listener;
        if (listener != null) {
            listener.onCategorySelected(this.category.getCategory(), this.holder.adapter.filter);
        }
    }
}
