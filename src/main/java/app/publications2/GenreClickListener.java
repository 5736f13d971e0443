/*
 * Forwards a tap on a genre row to the GenreListAdapter's listener, with the BookGenre taken from
 * the pair's first value and the adapter's filter. A null listener drops the tap.
 */
package app.publications2;

import android.view.View;

import kotlin.Pair;
import books.BookGenre;

public final class GenreClickListener implements View.OnClickListener {
    public final GenreListAdapter.GenreViewHolder holder;
    public final Pair genre;

    public GenreClickListener(GenreListAdapter.GenreViewHolder genreViewHolder, Pair genre) {
        this.holder = genreViewHolder;
        this.genre = genre;
    }

    @Override
    public final void onClick(View view) {
        GenreListAdapter.GenreListener listener = this.holder.adapter.listener;
        if (listener != null) {
            // Only the genre is passed on; the pair's Boolean flag is used just for styling the
            // row.
            listener.onGenreSelected((BookGenre) this.genre.getFirst(), this.holder.adapter.filter);
        }
    }
}
