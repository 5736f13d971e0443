/*
 * Handles a selected profile, whether fetched from the server or passed to CollectionViewModel in
 * its bundle. It publishes the profile id as a Success on profileState and, unless the settings
 * config is restricted, requests that profile's collections. CollectionListMapper maps the
 * response to a PagedResult, CollectionFilterConsumer filters and publishes it, and
 * CollectionErrorConsumer reports failures. The subscription is added to the view model's
 * disposables, so it ends with the screen.
 */
package app.collection;

import androidx.lifecycle.MutableLiveData;

import app.access.Resource;

import app.catalog2.CollectionService;

import app.di.AppContainer;

import app.profile.UserSummary;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import jk.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileSelectedConsumer<T> implements Consumer {

    public final CollectionViewModel viewModel;

    public final Service service;

    public ProfileSelectedConsumer(CollectionViewModel viewModel, Service service) {
        this.viewModel = viewModel;
        this.service = service;
    }

    @Override
    public void accept(Object o) {
        UserSummary it = (UserSummary) o;
        MutableLiveData<Resource<String>> profileState = this.viewModel.profileState;
        String str = it.profileId;
        Intrinsics.checkNotNullExpressionValue(str, "it.profileId");
        // Published before the collections request, so observers see the profile even in
        // restricted mode.
        profileState.setValue(new Resource.Success<>(str, false, 2));
        Objects.requireNonNull(this.viewModel);
        // When restricted, collectionsState is left as it was, normally Empty.
        if (!AppContainer.getInstance().getSettings().config.restricted) {
            CollectionViewModel collectionsViewModel = this.viewModel;
            Service service = this.service;
            str = it.profileId;
            Intrinsics.checkNotNullExpressionValue(str, "it.profileId");
            CompositeDisposable disposables = collectionsViewModel.disposables;
            // Passed to CollectionService.getCollections as its cache flag.
            boolean saveToCache = true;
            Single collectionsSingle = jk.v_2.from(CollectionService.getCollections(service, str, saveToCache));
            CollectionListMapper Listmapper = CollectionListMapper.instance;
            disposables.add(collectionsSingle.p(Listmapper).z(Schedulers.io()).q(AndroidSchedulers.mainThread()).x(new CollectionFilterConsumer<>(collectionsViewModel, str), new CollectionErrorConsumer<>(collectionsViewModel)));
        }
    }
}
