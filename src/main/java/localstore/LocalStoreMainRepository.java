package localstore;

import app.di.AppContainer;
import app.model.Publication;
import app.catalog.filters.NewspaperFiltersKt;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * The local store's publications, read from the downloaded catalogues and kept per filter.
 */
public final class LocalStoreMainRepository {

    public static final NewspaperFilter defaultFilter = NewspaperFiltersKt.defaultFilter();

    private static LocalStoreMainRepository instance;

    public final r.f_2<NewspaperFilter, List<Publication>> cache = new r.f_2<>(20);

    public final Store store = new Store();

    public static synchronized LocalStoreMainRepository getInstance() {
        if (instance == null) {
            instance = new LocalStoreMainRepository();
        }
        return instance;
    }

    /** Reads the catalogue's newspapers for a filter as publications. */
    public static final class Store {

        public List<Publication> queryNewspapers(NewspaperFilter filter) {
            List<Newspaper> newspapers = AppContainer.getInstance().getDownloads().query(filter, null);
            List<Publication> publications = new ArrayList<>();
            if (newspapers != null) {
                for (Newspaper newspaper : newspapers) {
                    publications.add(new Publication(null, newspaper.title, newspaper.cid, newspaper.slug, newspaper.issueDate, newspaper.isFree));
                }
            }
            return publications;
        }
    }
}
