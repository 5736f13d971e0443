package providers;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.google.gson.JsonElement;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import adapters.BookmarksAdapter;
import app.article.Article;
import app.library.parse.ItemMapper;
import collections.CollectionsRepository;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/**
 * Source of the collections shown in the collection picker, and of the ones the article (if any)
 * is already in. Loads through the collections repository, which falls back to its cache offline.
 */
public class CollectionProvider {
    public final Service service;
    public final Article article;
    public final CollectionsRepository repository;
    /** Ids of the collections the user follows; null when none are known. */
    public Set<String> followedIds;
    /** The collections the article is in; these start selected in the picker. */
    public final Set<Collection> selected = new HashSet<>();
    /** The load in progress, cleared when it ends. */
    public Disposable loadTask;

    public CollectionProvider(Service service, Article article, CollectionsRepository repository) {
        this.service = service;
        this.article = article;
        this.repository = repository;
    }

    /**
     * The user's collections, read-later and the user's own first; includeAll keeps hidden ones.
     */
    @SuppressWarnings("unchecked")
    public Single<List<Collection>> fetchCollections(boolean includeAll) {
        Single<JsonElement> all = repository.fetchAllCollections(service);
        return all.map(new ItemMapper(this, includeAll)).map(list -> (List<Collection>) list);
    }

    /** The picker's adapter over the loaded collections, those the article is in selected. */
    public BookmarksAdapter convert(List<Collection> collections) {
        selected.clear();
        for (Collection collection : collections) {
            if (collection.isFollowed) {
                selected.add(collection);
            }
        }
        return new BookmarksAdapter(collections, selected);
    }

    /**
     * Keeps the article in exactly the given collections (none takes it out of all), and the
     * article then names them; without an article there is nothing to do.
     */
    public Completable removeBookmarks(Set<Collection> collections) {
        if (article == null) {
            return Completable.complete();
        }
        Set<Collection> kept = new HashSet<>(collections);
        return repository.loadCollections(service, article, kept).doOnComplete(() -> {
            article.favoriteIds.clear();
            article.favoriteIds.addAll(Collection.fromSet(kept));
        });
    }

    /**
     * True when the picked set would take the article out of every collection it is in.
     */
    public boolean canDelete(Set<Collection> picked) {
        return !selected.isEmpty() && picked.isEmpty();
    }

    /** The user can change collections only while signed in. */
    public boolean isLocked() {
        return service != null && service.isRegisteredUser();
    }

    /** Read-later first, then the user's own collections, then the rest; by name within each. */
    public static class CollectionComparator implements Comparator<Object> {
        private static int rank(Collection collection) {
            return collection.type == Collection.TYPE_READ_LATER ? 0 : collection.type == Collection.TYPE_USER ? 1 : 2;
        }

        @Override
        public int compare(Object o1, Object o2) {
            if (!(o1 instanceof Collection) || !(o2 instanceof Collection)) {
                return 0;
            }
            Collection a = (Collection) o1;
            Collection b = (Collection) o2;
            int byRank = Integer.compare(rank(a), rank(b));
            if (byRank != 0) {
                return byRank;
            }
            String nameA = a.name != null ? a.name : "";
            String nameB = b.name != null ? b.name : "";
            return nameA.compareToIgnoreCase(nameB);
        }
    }
}
