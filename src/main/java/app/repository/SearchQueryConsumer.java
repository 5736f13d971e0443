/*
 * Handles each debounced search query for PublicationSearchViewModel. Empty text cancels and
 * clears the search. Text or sorting that differs from the current state builds a cloned filter
 * with the new keyword and service, marks the results Loading and starts a first-page search whose
 * outcome goes to PublicationsCountHandler or PublicationsFailureHandler. A query matching the
 * current keyword and sorting is ignored.
 */
package app.repository;

import app.access.Resource;
import app.catalog5.PublicationRepository;
import app.issues5.ServiceLookup;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class SearchQueryConsumer<T> implements io.reactivex.functions.Consumer<PublicationsSearchQuery> {
    public final PublicationSearchViewModel viewModel;

    public SearchQueryConsumer(PublicationSearchViewModel publicationSearchViewModel) {
        this.viewModel = publicationSearchViewModel;
    }

    @Override
    public void accept(PublicationsSearchQuery publicationsSearchQuery) {
        Service service;
        PublicationsSearchQuery query = publicationsSearchQuery;
        if (query.getText().length() == 0) {
            this.viewModel.cancelRequests();
            this.viewModel.clearSearch();
        } else if (!Intrinsics.areEqual(this.viewModel.filter.filterKeyword, query.getText()) || this.viewModel.sorting != query.getSorting()) {
            PublicationSearchViewModel publicationSearchViewModel = this.viewModel;
            PublicationRepository.PublicationSort publicationSort = query.getSorting();
            // Sorting is stored before the service check, so it changes even when no service is
            // found and no search starts.
            publicationSearchViewModel.sorting = publicationSort;
            String filterText = query.getText();
            if (!this.viewModel.filter.services.isEmpty()) {
                service = this.viewModel.filter.services.get(0);
            } else {
                // With no service on the filter, one is looked up; a null result ends handling
                // without any request.
                service = ServiceLookup.locateService("ServiceLocator.getInstance()");
            }
            if (service != null) {
                // Cloned so the previous filter object stays unchanged while the new one receives
                // the keyword and service.
                NewspaperFilter filter = this.viewModel.filter.clone();
                filter.filterKeyword = filterText;
                filter.setService(service);
                this.viewModel.filter = filter;
                // Earlier requests are cancelled only once a service is found, so the earlier
                // search's results are no longer delivered.
                this.viewModel.cancelRequests();
                Object value = this.viewModel.resultsLiveData.getValue();
                Intrinsics.checkNotNull(value);
                // The same Loading value is passed to both result handlers.
                Resource.Loading<PublicationsSearchResult> loading = Resource.copyLoading((Resource) value, null, false, 3, null);
                this.viewModel.resultsLiveData.setValue(loading);
                PublicationSearchViewModel searchViewModel = this.viewModel;
                if (filterText == null) {
                    filterText = "";
                }
                // The search always starts at offset 0 with the current sorting. Results are
                // mapped with the new filter and delivered on the scheduler from AndroidSchedulers.mainThread().
                searchViewModel.loadDisposable = searchViewModel.catalogRepository.searchPublications(service, filterText, 0, this.viewModel.sorting).t(3L).p(new FilteredPublicationsMapper(this.viewModel, filter)).q(AndroidSchedulers.mainThread()).x(new PublicationsCountHandler(this.viewModel, loading), new PublicationsFailureHandler(this.viewModel, loading));
            }
        }
    }
}
