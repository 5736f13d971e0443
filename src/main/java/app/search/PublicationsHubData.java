/*
 * Declares getResults, a mutable LiveData holding a FilterItemBase, which HubState builds on.
 */
package app.search;

import androidx.lifecycle.MutableLiveData;

import filters.FilterItemBase;

public interface PublicationsHubData {
    MutableLiveData<FilterItemBase> getResults();
}
