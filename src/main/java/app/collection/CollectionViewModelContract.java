/*
 * What a collection screen observes: LiveData for collections, profile id and newspaper, plus the
 * shown collection, cid, a restriction flag, and reload to fetch the profile again.
 */
package app.collection;

import androidx.lifecycle.LiveData;

import app.access.Resource;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import paging.PagedResult;

public interface CollectionViewModelContract {
    LiveData<Resource<PagedResult>> getCollections();

    Collection getCollection();

    void reload();

    LiveData<Resource<String>> getProfile();

    String getCid();

    LiveData<Resource<Newspaper>> getNewspaper();

    boolean isRestricted();
}
