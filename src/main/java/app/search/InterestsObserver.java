/*
 * Merges a newly loaded page of interests with those already selected and publishes the result to
 * the search view model. accept copies the selected list, if there is one, into a new list, lets
 * InterestsRepository.addUnique add the new items, and sets a Success on interestsState whose
 * second argument says whether another page may follow.
 */
package app.search;

import androidx.lifecycle.MutableLiveData;

import app.access.Resource;
import app.interests.sync.InterestsRepository;
import app.model.Interest;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class InterestsObserver<T> implements Consumer<List<? extends Interest>> {
    public InterestsObserver(List list, InterestsRepository interestsRepository, SearchViewModel3 searchViewModel3) {
        this.selectedInterests = list;
        this.interestStore = interestsRepository;
        this.viewModel = searchViewModel3;
    }

    public final List selectedInterests;

    public final InterestsRepository interestStore;

    public final SearchViewModel3 viewModel;

    @Override
    public void accept(List<? extends Interest> newInterests) {
        // A fresh list, so the merge never alters the selectedInterests list passed to the
        // constructor.
        ArrayList mergedInterests = new ArrayList();
        List list = this.selectedInterests;
        if (list != null) {
            mergedInterests.addAll(list);
        }
        InterestsRepository interestsRepository = this.interestStore;
        Intrinsics.checkNotNullExpressionValue(newInterests, "newInterests");
        interestsRepository.addUnique(mergedInterests, newInterests);
        MutableLiveData mutableLiveData = this.viewModel.interestsState;
        Object value = mutableLiveData.getValue();
        // Throws if interestsState is still empty, so it must hold a value before the first page
        // arrives.
        Intrinsics.checkNotNull(value);
        MutableLiveData finalList = mutableLiveData;
        // A full page means more interests may follow
        boolean hasMore = newInterests.size() >= this.interestStore.pageSize;
        // With a pageSize of 20, a page of 20 items gives hasMore true, while a page of 7 gives
        // false and ends paging.
        finalList.setValue(new Resource.Success(mergedInterests, hasMore));
    }
}
