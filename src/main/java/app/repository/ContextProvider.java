package app.repository;

import java.util.List;

import app.access.Resource;
import io.reactivex.functions.Consumer;

/**
 * Takes a sponsored hotspot's featured content (the server's JSON text), reads it as the
 * featured lists do and stores the documents and publications it holds as the repository's
 * featured content.
 */
public final class ContextProvider<T> implements Consumer<String> {
    public final FeaturedRepository repository;

    public ContextProvider(FeaturedRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(String json) throws Exception {
        Object response = new HotspotResponseParser<>(repository).apply(json);
        List content = (List) FeaturedDocumentsExtractor.INSTANCE.apply(response);
        if (content != null) {
            repository.featuredContent = Resource.copySuccess(repository.featuredContent, content, false, 2, null);
        }
    }
}
