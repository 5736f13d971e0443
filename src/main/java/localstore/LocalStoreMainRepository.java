package localstore;

import app.di.AppContainer;
import app.catalog.filters.CatalogCategory;
import app.catalog.filters.NewspaperFiltersKt;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import java.util.List;

/**
 * The local store's catalogue categories, read from the downloaded catalogues and kept per
 * filter: the categories the home feed and the publications hub show (CatalogRepository).
 */
public final class LocalStoreMainRepository {

    public static final NewspaperFilter defaultFilter = NewspaperFiltersKt.defaultFilter();

    private static LocalStoreMainRepository instance;

    public final androidx.collection.LruCache<NewspaperFilter, List<CatalogCategory>> cache = new androidx.collection.LruCache<>(20);

    public final Store store = new Store();

    public static synchronized LocalStoreMainRepository getInstance() {
        if (instance == null) {
            instance = new LocalStoreMainRepository();
        }
        return instance;
    }

    /** Reads the catalogue's top categories that hold publications of the filter. */
    public static final class Store {

        public List<CatalogCategory> queryNewspapers(NewspaperFilter filter) {
            return AppContainer.getInstance().getDownloads().fetchCategories(filter, false, false);
        }
    }
}
