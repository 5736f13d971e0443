/*
 * Shows an issue's pages in a horizontal RecyclerView and tracks which ones the reader picked.
 * Both adapters are inner classes and share the enclosing view's helpers. createHolder builds an
 * image sized to pageHeight, and bindSelection marks the image from selectedPages and wires its
 * tap to toggle. PagesAdapter loads each page from a URL with Glide, while PageAdapter hands a
 * library item's page number to a PageThumbnailTask. Adapter positions count from 0 and page
 * numbers from 1, so each crossing between them adds one.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.imageloader.ImageLoaderManager;
import app.imageloader.PageThumbnailTask;

/**
 * A horizontal strip of an issue's pages, shown from their image URLs or from a downloaded
 * issue's page thumbnails. A tap on a page selects it or takes it out of the selection
 * (selectedPages holds page numbers, counted from 1).
 */
public class PagesView extends RecyclerView {
    /**
     * Insertion order is kept, so iteration gives pages in the order they were picked, and a page
     * is never held twice.
     */
    public final Set<Integer> selectedPages = new LinkedHashSet<>();

    public PagesView(Context context) {
        this(context, null);
    }

    public PagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /** Shows the page at that index (from 0) at once. */
    public void scrollToPage(int index) {
        // A negative index does nothing.
        if (index >= 0) {
            scrollToPosition(index);
        }
    }

    /** Scrolls smoothly to the page at that index (from 0). */
    public void showPage(int index) {
        if (index >= 0) {
            smoothScrollToPosition(index);
        }
    }

    public final int pageHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout the height is 0, so a third of the screen width is used instead. On a
        // 1080-pixel-wide screen that is 360.
        return height > 0 ? height : getResources().getDisplayMetrics().widthPixels / 3;
    }

    final void toggle(View view, int index) {
        int pageNumber = index + 1;
        // remove returns false when the page was absent, so one call either adds or removes it.
        // Tapping page 3 twice leaves the set as it was.
        if (!selectedPages.remove(pageNumber)) {
            selectedPages.add(pageNumber);
        }
        view.setSelected(selectedPages.contains(pageNumber));
    }

    static final class PageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PageHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    final PageHolder createHolder(ViewGroup parent) {
        ImageView image = new ImageView(parent.getContext());
        int height = pageHeight();
        // Every page gets the same height. With adjustViewBounds and FIT_CENTER, each width
        // follows its image's aspect ratio.
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // This is 4 dp in pixels, for example 11 at density 2.75.
        int padding = Math.round(4 * getResources().getDisplayMetrics().density);
        image.setPadding(padding, padding, padding, padding);
        return new PageHolder(image);
    }

    final void bindSelection(final PageHolder holder) {
        // The selected state is set again on each bind, because recycled holders keep the previous
        // page's state.
        holder.image.setSelected(selectedPages.contains(holder.getAdapterPosition() + 1));
        holder.image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, since the holder may have moved since it was
                // bound. NO_POSITION means the item is being removed or is not yet laid out, and
                // the tap is dropped.
                int index = holder.getAdapterPosition();
                if (index != NO_POSITION) {
                    toggle(view, index);
                }
            }
        });
    }

    /** Pages from their image URLs. */
    public class PagesAdapter extends RecyclerView.Adapter<PageHolder> {
        /**
         * PagesAdapter uses its list as given; index i holds page i + 1.
         */
        public final List<String> pages;

        public PagesAdapter(List<String> pages) {
            this.pages = pages;
        }

        @Override
        public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent);
        }

        @Override
        public void onBindViewHolder(PageHolder holder, int position) {
            // Glide.with(holder.image) ties the request to the view's lifecycle.
            Glide.with(holder.image).load(pages.get(position)).into(holder.image);
            bindSelection(holder);
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }

    /** Pages of a library issue, drawn from its page thumbnails. */
    public class PageAdapter extends RecyclerView.Adapter<PageHolder> {
        public final MyLibraryItem item;

        public PageAdapter(MyLibraryItem item) {
            this.item = item;
        }

        @Override
        public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent);
        }

        @Override
        public void onBindViewHolder(PageHolder holder, int position) {
            // The image is cleared first so a recycled holder does not show another page while the
            // thumbnail loads.
            holder.image.setImageBitmap(null);
            // Passes the page number, position + 1, and the strip's current page height.
            ImageLoaderManager.getInstance().execute(new PageThumbnailTask(null, holder.image, item, position + 1, pageHeight()));
            bindSelection(holder);
        }

        @Override
        public int getItemCount() {
            return item.getPageCount();
        }
    }
}
