/*
 * Read side of the collections screen: two LiveData streams, the cid, a feature switch and a
 * refresh trigger.
 */
package collections.viewmodel;

import androidx.lifecycle.LiveData;

import app.access.Resource;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

import paging.PagedResult;

public interface CollectionsHost {
    LiveData<Resource<PagedResult>> getCollections();

    String getCid();

    LiveData<Resource<Newspaper>> getLatestCollection();

    boolean isCollectionsEnabled();

    void refresh();
}
