/*
 * Stateless mapper shared through INSTANCE. It wraps each loaded list in vk.v_2 for the root-genre
 * chain in GenresViewModel.loadRootGenres.
 */
package app.license;

import java.util.List;

import u5.d1_2;

import vk.v_2;

// Wraps the loaded list.
public final class ListWrapMapper<T, R> implements io.reactivex.functions.Function {
    public static final ListWrapMapper INSTANCE = new ListWrapMapper();

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        d1_2.n(list, "it");

        return new v_2(list);
    }
}
