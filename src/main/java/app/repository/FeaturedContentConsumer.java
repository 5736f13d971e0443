/*
 * Handles a successful featured-content response by storing its items as a success copy of the
 * repository's publications resource, and only then runs the completion callback, so the callback
 * already sees the new resource.
 */
package app.repository;

import app.access.Resource;
import com.evsanor.pressreader.android.publications.model.FeaturedContentRecommendedResponse;
import kotlin.jvm.functions.Function0;

public final class FeaturedContentConsumer<T> implements io.reactivex.functions.Consumer<FeaturedContentRecommendedResponse> {
    public final FeaturedRepository viewModel;
    public final Function0 onComplete;

    public FeaturedContentConsumer(FeaturedRepository featuredRepository, Function0 function0) {
        this.viewModel = featuredRepository;
        this.onComplete = function0;
    }

    @Override
    public void accept(FeaturedContentRecommendedResponse featuredContentRecommendedResponse) {
        FeaturedContentRecommendedResponse featuredContent = featuredContentRecommendedResponse;
        this.viewModel.publications = Resource.copySuccess(this.viewModel.publications, featuredContent.getItems(), false, 2, null);
        // This callback runs only on success; FeaturedErrorHandler, the failure path, calls none.
        this.onComplete.invoke();
    }
}
