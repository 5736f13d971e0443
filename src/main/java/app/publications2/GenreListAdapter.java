/*
 * Lists book genres as single-title RecyclerView rows, each styled by a flag stored with its
 * genre, and reports a tapped genre with the adapter's filter. Each entry pairs a BookGenre with a
 * Boolean. onCreateViewHolder inflates the genre row, onBindViewHolder reads both values of the
 * pair, and GenreClickListener reaches listener through the holder's adapter field.
 */
package app.publications2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import kotlin.Pair;
import books.BookGenre;
import kotlin.jvm.internal.Intrinsics;

public final class GenreListAdapter extends RecyclerView.Adapter {
    public final NewspaperFilter filter;
    /**
     * The Boolean must not be null: onBindViewHolder unboxes it into a primitive, so a null throws
     * NullPointerException.
     */
    public final List<Pair<BookGenre, Boolean>> genres;
    public GenreListAdapter.GenreListener listener;

    public final class GenreViewHolder extends RecyclerView.ViewHolder {
        // Owning adapter, read by the row's click listener.
        public final GenreListAdapter adapter = GenreListAdapter.this;
        public final TextView titleView;

        public GenreViewHolder( View itemView) {
            super(itemView);
            // No null check here, but a missing title view fails the check in onBindViewHolder.
            this.titleView = (TextView) itemView.findViewById(com.facebook.core.R.id.title);
        }
    }

    public interface GenreListener {
        void onGenreSelected(BookGenre genre, NewspaperFilter filter);
    }

    public GenreListAdapter(List<Pair<BookGenre, Boolean>> genres, NewspaperFilter filter) {
        this.genres = genres;
        this.filter = filter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.local_store_genre_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026enre_item, parent, false)");
        return new GenreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GenreListAdapter.GenreViewHolder viewHolder = (GenreListAdapter.GenreViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Pair genre = this.genres.get(position);
        Intrinsics.checkNotNullParameter(genre, "genre");
        // When true, the title is shown in capitals at 60% opacity; when false, in normal case at
        // full opacity.
        boolean format = (Boolean) genre.getSecond();
        TextView textView = viewHolder.titleView;
        Intrinsics.checkNotNullExpressionValue(textView, "title");
        textView.setAllCaps(format);
        textView.setAlpha((format) ? 0.6F : 1.0F);
        textView.setText(((BookGenre) genre.getFirst()).name);
        // The listener is rebuilt on every bind so a recycled row reports its current genre.
        viewHolder.itemView.setOnClickListener(new GenreClickListener(viewHolder, genre));
    }

    @Override
    public int getItemCount() {
        return this.genres.size();
    }
}
