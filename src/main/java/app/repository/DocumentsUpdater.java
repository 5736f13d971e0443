/*
 * Stores a successfully loaded featured-content list on the repository as a Success copied from
 * the previous resource. It then hands that stored resource to the callback, so listeners see the
 * updated state.
 */
package app.repository;

import java.util.List;
import kotlin.jvm.functions.Function1;
import app.access.Resource;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class DocumentsUpdater<T> implements Consumer {
    public final FeaturedRepository repository;
    public final Function1 callback;

    public DocumentsUpdater(FeaturedRepository featuredRepository, Function1 callback) {
        this.repository = featuredRepository;
        this.callback = callback;
    }

    @Override
    public void accept(Object o) {
        List content = (List) o;
        FeaturedRepository repo = repository;
        Resource.Success success = Resource.copySuccess(repo.featuredContent, content, false, 2, null);
        Intrinsics.checkNotNullParameter(success, "<set-?>");
        // The assignment must come before the callback, because the callback reads the field back.
        repo.featuredContent = success;
        callback.invoke(repository.featuredContent);
    }

}
