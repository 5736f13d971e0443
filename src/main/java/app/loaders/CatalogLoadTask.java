package app.loaders;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogManager;
import com.evsanor.pressreader.android.core.catalog.Newspaper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the catalog ids of the publications a service's catalog holds.
 */
public final class CatalogLoadTask implements Callable<List<String>> {
    public final Service service;
    /** Bit flags it was created with; kept as given. */
    public final int flags;

    public CatalogLoadTask(Service service, int flags) {
        this.service = service;
        this.flags = flags;
    }

    @Override
    public List<String> call() {
        List<String> cids = new ArrayList<>();
        for (Newspaper newspaper : CatalogManager.get(service).getNewspapers()) {
            if (newspaper.cid != null) {
                cids.add(newspaper.cid);
            }
        }
        return cids;
    }
}
