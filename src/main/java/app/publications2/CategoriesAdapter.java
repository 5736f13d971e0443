/*
 * Shows hub categories as fixed-size tiles. Each tile shows the category title and, when the
 * category has an id, an image that Glide loads from a URL built on baseUrl. A
 * CategoryClickListener handles each tile's click and reads this adapter's listener and filter at
 * click time, so the listener can be set or replaced after the adapter is built. Tile width,
 * height and padding come from the constructor, either given directly or resolved from a bit mask
 * of defaults.
 */
package app.publications2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import display.DensityUtils;
import app.catalog.filters.CatalogCategory;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CategoriesAdapter extends RecyclerView.Adapter {

    public final List<HubItem.Category> categories;
    public final NewspaperFilter filter;
    public final String baseUrl;
    public final int height;
    public final int padding;
    public final int width;
    /**
     * Set from outside after construction; while it is null, tile clicks do nothing.
     */
    public CategorySelectionListener listener;

    // Bits 8, 0x10 and 0x20 of defaultsMask select the default width, height and padding; the filter is always left null.
    public CategoriesAdapter(
            List categories,
            String baseUrl,
            NewspaperFilter filter,
            int itemWidth,
            int itemHeight,
            int padding,
            int defaultsMask) {
        // Example: with defaultsMask 0x18, the width becomes 250dp and the height 90dp, both
        // converted to pixels, while bit 0x20 is clear so the passed padding is kept.
        int resolvedWidth = (defaultsMask & 8) != 0 ? DensityUtils.dpToPx(250) : itemWidth;
        int resolvedHeight = (defaultsMask & 0x10) != 0 ? DensityUtils.dpToPx(90) : itemHeight;
        int resolvedPadding = (defaultsMask & 0x20) != 0 ? 0 : padding;
        this.categories = categories;
        this.baseUrl = baseUrl;
        this.filter = null;
        this.width = resolvedWidth;
        this.height = resolvedHeight;
        this.padding = resolvedPadding;
    }

    /**
     * Uses every argument as given, including the filter that each click later hands to the
     * selection listener.
     */
    public CategoriesAdapter(
            List<HubItem.Category> categories,
            String baseUrl,
            NewspaperFilter filter,
            int itemWidth,
            int itemHeight,
            int padding) {
        super();
        this.categories = categories;
        this.baseUrl = baseUrl;
        this.filter = filter;
        this.width = itemWidth;
        this.height = itemHeight;
        this.padding = padding;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list held by the adapter, so changes to that list need a
        // matching notify call.
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericViewHolder, int i) {
        CategoriesAdapter.CategoryViewHolder holder = (CategoriesAdapter.CategoryViewHolder)genericViewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        CatalogCategory cat = this.categories.get(i).getCategory();
        Intrinsics.checkNotNullParameter(cat, "cat");
        TextView title = holder.title;
        Intrinsics.checkNotNullExpressionValue(title, "title");
        title.setText(cat.getTitle());

        // When the id is null or empty, no image request is started for this row.
        if (!TextUtils.isEmpty(cat.getCategoryId())) {
            // The id is appended to baseUrl with no separator added, so the id news gives baseUrl
            // followed by cat-news.jpg.
            String imageUrl = this.baseUrl + "cat-" + cat.getCategoryId() + ".jpg";
            Glide.with(holder.image).load(imageUrl).into(holder.image);
        }

        // A new listener is attached on every bind, so a click reports the category that is
        // currently bound to this holder.
        holder.itemView.setOnClickListener(new CategoryClickListener(holder, cat));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The row is inflated without being attached; the holder then replaces its layout params
        // with the tile size.
        View vHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_store_menu_list_item_category, parent, false);
        int padding = this.padding;
        // The same padding is applied on all four sides of every tile.
        vHolder.setPadding(padding, padding, padding, padding);
        return new CategoriesAdapter.CategoryViewHolder(vHolder, this.width, this.height);
    }

    /**
     * An inner class, so each holder keeps its adapter; CategoryClickListener uses that reference
     * to reach the listener and filter.
     */
    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final CategoriesAdapter adapter;
        public final ImageView image;
        public final TextView title;

        public CategoryViewHolder(View view, int width, int height) {
            super(view);
            this.adapter = CategoriesAdapter.this;
            this.image = (ImageView)view.findViewById(com.facebook.login.R.id.image);
            this.title = (TextView)view.findViewById(com.facebook.core.R.id.title);
            // Fixed FrameLayout params built from the adapter's width and height replace the
            // inflated params, so every tile has the same size.
            view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            ImageView image = this.image;
            Intrinsics.checkNotNullExpressionValue(image, "image");
            // Center-crop fills the fixed tile and trims the edges of images whose aspect ratio
            // differs.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
    /**
     * Receives the clicked category together with the adapter's filter, which is null when the
     * mask constructor was used.
     */
    public interface CategorySelectionListener {

        void onCategorySelected(CatalogCategory cat, NewspaperFilter filter);
    }


    /** Default tile size and padding, no filter. */
    public CategoriesAdapter(List<HubItem.Category> categories, String baseUrl) {
        // 0x38 is 8 | 0x10 | 0x20, so all three default bits are set: the width is 250dp, the
        // height is 90dp, the padding is 0, and the zero size arguments are ignored.
        this(categories, baseUrl, null, 0, 0, 0, 0x38);
    }
}
