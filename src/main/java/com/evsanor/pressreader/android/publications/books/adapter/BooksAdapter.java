package com.evsanor.pressreader.android.publications.books.adapter;

import android.graphics.Point;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import books.Book;

/**
 * The books grid: one cell per book, its cover over its title, each cell cellSize large.
 */
public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.BookHolder> {
    public final Point cellSize;
    public final boolean showDetails;
    /** What the cells' loads are tied to (the view model's subscriptions or its book source). */
    public final Object owner;
    public final List<Book> books = new ArrayList<>();

    public static final class BookHolder extends RecyclerView.ViewHolder {
        public final ImageView coverView;
        public final TextView titleView;

        public BookHolder(LinearLayout cell, ImageView coverView, TextView titleView) {
            super(cell);
            this.coverView = coverView;
            this.titleView = titleView;
        }
    }

    public BooksAdapter(Point cellSize, boolean showDetails, Object owner) {
        this.cellSize = cellSize;
        this.showDetails = showDetails;
        this.owner = owner;
    }

    /** Shows the given books in place of the current ones. */
    public void update(List<Book> books) {
        this.books.clear();
        if (books != null) {
            for (Book book : books) {
                if (book != null) {
                    this.books.add(book);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public BookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setLayoutParams(new RecyclerView.LayoutParams(cellSize.x, cellSize.y));
        ImageView coverView = new ImageView(parent.getContext());
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.addView(coverView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView titleView = new TextView(parent.getContext());
        titleView.setMaxLines(2);
        cell.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BookHolder(cell, coverView, titleView);
    }

    @Override
    public void onBindViewHolder(BookHolder holder, int position) {
        Book book = books.get(position);
        holder.titleView.setText(book.title);
        if (book.cover != null && book.cover.url != null) {
            Glide.with(holder.coverView).load(book.cover.url).into(holder.coverView);
        } else {
            holder.coverView.setImageDrawable(null);
        }
    }
}
