package feed;

import app.access.Resource;
import app.catalog.CatalogRepository;
import app.content.AppUtilsKt;
import io.reactivex.functions.BiConsumer;

/**
 * Takes the outcome of a feed load: the feed items become a Success, an error becomes the error
 * Resource built with the repository's context. The repository keeps it as its feed result and the
 * completion gets it.
 */
public final class FeedResultConsumer<T> implements BiConsumer<T, Throwable> {
    public final CatalogRepository repository;
    public final kotlin.jvm.functions.Function1 completion;

    public FeedResultConsumer(CatalogRepository repository, kotlin.jvm.functions.Function1 completion) {
        this.repository = repository;
        this.completion = completion;
    }

    @Override
    public void accept(T result, Throwable error) {
        if (error != null) {
            this.repository.feedResult = AppUtilsKt.errorResult(error, this.repository.context);
        } else {
            this.repository.feedResult = new Resource.Success<>(result, false);
        }
        this.completion.invoke(this.repository.feedResult);
    }
}
