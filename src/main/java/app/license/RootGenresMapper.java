/*
 * Stateless mapper shared through INSTANCE, applied to the root-genre list in
 * GenresViewModel.loadRootGenres. It wraps the list in vk.r_2, and that output feeds the chain
 * that applies GenreFetchMapper.
 */
package app.license;

import java.util.List;

import u5.d1_2;

import vk.r_2;

// Wraps the root genre list.
public final class RootGenresMapper<T, R> implements io.reactivex.functions.Function {
    public static final RootGenresMapper INSTANCE = new RootGenresMapper();

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        d1_2.n(list, "rootGenres");
        return new r_2(list);
    }
}
