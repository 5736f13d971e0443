/*
 * Each genre is paired with a Boolean: TRUE for the parent and FALSE for every child. The combined
 * list is wrapped in vk.v_2.
 */
package app.license;

import books.BookGenre;

import java.util.ArrayList;
import java.util.List;

import u5.d1_2;

import vk.v_2;

// Puts the parent genre first, followed by its loaded child genres.
public final class GenreListMapper<T, R> implements io.reactivex.functions.Function {
    public final BookGenre parentGenre;

    public GenreListMapper(BookGenre loadedGenre) {
        this.parentGenre = loadedGenre;
    }

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        d1_2.n(list, "loadedGenres");

        List<kotlin.Pair> genresRelatedList = new ArrayList();
        genresRelatedList.add(new kotlin.Pair(parentGenre, Boolean.TRUE));

        ArrayList arrayList = new ArrayList(kl.m_2.H( list, 10));
        // Example: parent A with children [B, C] yields [(A, TRUE), (B, FALSE), (C, FALSE)], and
        // an empty child list leaves just [(A, TRUE)].
        for (BookGenre bookGenre : (Iterable<BookGenre>) list) {
            arrayList.add(new kotlin.Pair(bookGenre, Boolean.FALSE));
        }

        genresRelatedList.addAll(arrayList);

        return new v_2(genresRelatedList);
    }
}
