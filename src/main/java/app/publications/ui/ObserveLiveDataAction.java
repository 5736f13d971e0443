/*
 * Detaches two observers from the interests view's HomeViewModel: isFollowingObserver from the
 * progress LiveData, then observer from the items LiveData. It returns Unit so it can serve as a
 * Function0 callback.
 */
package app.publications.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.access.Resource;
import app.model.Interest;
import app.search.HomeViewModel;

import kotlin.jvm.functions.Function0;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import java.util.List;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ObserveLiveDataAction extends Lambda<Unit> implements Function0<Unit> {
    public final SearchResultsInterestsView view;
    public final Observer isFollowingObserver;
    public final Observer observer;

    public ObserveLiveDataAction(SearchResultsInterestsView searchResultsInterestsView, Observer isFollowingObserver, Observer observer) {
        super(0);
        this.view = searchResultsInterestsView;
        this.isFollowingObserver = isFollowingObserver;
        this.observer = observer;
    }

    @Override
    public Unit invoke() {
        LiveData<Resource<Boolean>> searchStatus;
        LiveData<Resource<List<Interest>>> items;
        // The view model reference is read separately for each step; if it yields null, or the
        // LiveData is null, that step is skipped and the other still runs.
        HomeViewModel homeViewModel = this.view.viewModelRef.get();
        if (!(homeViewModel == null || (searchStatus = homeViewModel.observeProgress()) == null)) {
            // Removing an observer that is not registered has no effect, so calling this action
            // twice is harmless.
            searchStatus.removeObserver(this.isFollowingObserver);
        }
        HomeViewModel itemsViewModel = this.view.viewModelRef.get();
        if (!(itemsViewModel == null || (items = itemsViewModel.observeItems()) == null)) {
            items.removeObserver(this.observer);
        }
        return Unit.INSTANCE;
    }
}
