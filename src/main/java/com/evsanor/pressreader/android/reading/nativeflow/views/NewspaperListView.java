/*
 * Shows a horizontal strip of newspaper cover images; the constructor installs a horizontal,
 * non-reversed LinearLayoutManager, and the inner NewspaperAdapter builds one fixed-size ImageView
 * per newspaper, reading the outer view's itemWidth and itemHeight. Those sizes must be set before
 * the adapter creates holders, because each cover's layout params are fixed at creation.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

import java.util.ArrayList;
import java.util.List;

import app.click.ClickActionListener;
import app.home.FlowBlockCallbacks;
import app.imageloader.CoverRequestFactory;
import app.reading.widgets.PageFitSelector;

/**
 * A row of newspaper covers scrolled sideways, as a feed block shows its publications. A tap on a
 * cover opens that newspaper through the callbacks.
 */
public class NewspaperListView extends RecyclerView {

    /**
     * Told about the list by the feed block that shows it.
     */
    public interface Listener {
    }

    public int itemWidth;
    public int itemHeight;
    public FlowBlockCallbacks callbacks;
    public PageFitSelector pageFitSelector;
    public Listener listener;

    public NewspaperListView(Context context) {
        this(context, null);
    }

    public NewspaperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The covers of the newspapers, each itemWidth by itemHeight.
     */
    public class NewspaperAdapter extends RecyclerView.Adapter<NewspaperViewHolder> {
        /**
         * Explicit handle on the enclosing list view, whose size fields the adapter reads.
         */
        public final NewspaperListView outer = NewspaperListView.this;
        public List<Newspaper> newspapers = new ArrayList<>();

        @Override
        public NewspaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView cover = new ImageView(parent.getContext());
            cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The size is copied at creation, so a later change to itemWidth or itemHeight does
            // not resize holders that already exist.
            cover.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
            return new NewspaperViewHolder(cover);
        }

        @Override
        public void onBindViewHolder(NewspaperViewHolder holder, int position) {
            // A recycled holder still carries the previous newspaper's cover; clearing it first
            // keeps that cover from showing while the new one loads.
            holder.cover.setImageDrawable(null);
            CoverRequestFactory request = new CoverRequestFactory(newspapers.get(position));
            // The pixel width is divided by DensityUtils.density and truncated, e.g. 200 px at
            // density 3 gives 66.
            request.size = (int) (itemWidth / display.DensityUtils.density);
            request.request(holder.cover).into(holder.cover);
            holder.itemView.setOnClickListener(new ClickActionListener(this, holder));
        }

        @Override
        public int getItemCount() {
            // A list set to null counts as empty instead of throwing.
            return newspapers == null ? 0 : newspapers.size();
        }
    }

    public static class NewspaperViewHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;

        public NewspaperViewHolder(ImageView cover) {
            super(cover);
            this.cover = cover;
        }
    }
}
