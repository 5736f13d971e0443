/*
 * Contract a genre screen uses to read its view model. It exposes LiveData for the navigator, the
 * paged books, the genre pairs and the refresh state, with setQuery as the only input. The two
 * default methods expose navigator() and pagedGenres() under getter names.
 */
package app.license;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.access.Resource;
import books.Book;
import books.BookGenre;

import h1.t_2;

import java.util.List;

public interface GenresContract {
    io.reactivex.disposables.CompositeDisposable disposables();

    MutableLiveData<GenresContract> navigator();

    LiveData<t_2<Book>> pagedGenres();

    /**
     * The Boolean in each pair is TRUE for the parent genre and FALSE for its children.
     */
    LiveData<List<kotlin.Pair<BookGenre, Boolean>>> genreItems();

    LiveData<Resource<Void>> refreshState();

    void setQuery(String str);

    /** navigator() as a property for Kotlin readers. */
    default MutableLiveData<GenresContract> getNavigator() {
        return navigator();
    }

    /** pagedGenres() as a property for Kotlin readers. */
    default LiveData<t_2<Book>> getPagedGenres() {
        return pagedGenres();
    }
}
