/*
 * Records a load failure by replacing the repository's publications resource with an error copy
 * that carries the throwable's message.
 */
package app.repository;

import app.access.Resource;

public final class FeaturedErrorHandler<T> implements io.reactivex.functions.Consumer<Throwable> {
    public final FeaturedRepository viewModel;

    public FeaturedErrorHandler(FeaturedRepository featuredRepository) {
        this.viewModel = featuredRepository;
    }

    @Override
    public void accept(Throwable th) {
        Throwable error = th;
        FeaturedRepository featuredRepository = this.viewModel;
        String message = error.getMessage();
        // A throwable without a message stores an empty string, so the error resource never holds
        // null text.
        if (message == null) {
            message = "";
        }
        featuredRepository.publications = Resource.copyError(featuredRepository.publications, message, false, null, false, 12, null);
    }
}
