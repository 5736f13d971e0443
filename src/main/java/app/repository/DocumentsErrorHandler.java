/*
 * Records a failed featured-content load on the repository. It copies the current featuredContent
 * resource into a Failure carrying the error message, stores that back, then passes the stored
 * value to the callback. It is the error-path partner of DocumentsUpdater and follows the same
 * store-then-notify order.
 */
package app.repository;

import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import app.access.Resource;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class DocumentsErrorHandler<T> implements Consumer {
    public final FeaturedRepository repository;
    public final Function1 callback;

    public DocumentsErrorHandler(FeaturedRepository featuredRepository, Function1 callback) {
        this.repository = featuredRepository;
        this.callback = callback;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        FeaturedRepository repo = repository;
        String message = throwable.getMessage();
        // A Throwable without a message yields an empty string, so the Failure always gets a
        // non-null message.
        Resource.Failure<List<FeaturedContent>> failure = Resource.copyError(repo.featuredContent,
                message == null ? "" : message, false, null, false, 12, null);
        Intrinsics.checkNotNullParameter(failure, "<set-?>");
        repo.featuredContent = failure;
        // The field is read after the assignment, so the callback receives the new Failure.
        callback.invoke(repository.featuredContent);
    }

}
