/*
 * Starts loading a license file as soon as it is created and reports progress in licenseState:
 * first Resource.Loading, then Resource.Success from LicenseLoadConsumer. LicenseLoader's call is
 * wrapped in singles.CallableObservable and subscribed with a qk.g_2 observer holding
 * LicenseLoadConsumer and ok.a_2.e. LicenseLoadConsumer is the only callback given this view
 * model.
 */
package app.license;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.access.Resource;
import app.state.SerializableState;

import java.io.File;

import jk.v_2;

import u5.d1_2;

import xmlconfig.MethodFlagMap;

public final class LicenseViewModel extends androidx.lifecycle.AndroidViewModel {
    public final lk.a_2 disposables = new lk.a_2();
    public MutableLiveData<Resource<jl.k_2<SerializableState, File, MethodFlagMap>>> licenseState;

    public LicenseViewModel(Application app, SerializableState license) {
        super(app);
        d1_2.n(app, "application");
        licenseState = new MutableLiveData<>();
        licenseState.postValue(new Resource.Loading<>(null, false, 3));
        LicenseLoader licenseLoader = new LicenseLoader(license);
        v_2 observable = new singles.CallableObservable<>(licenseLoader, 1).z(fl.a_2.c).q(kk.a_2.a());
        LicenseLoadConsumer licenseLoadConsumer = new LicenseLoadConsumer(this, license);
        mk.e_2 consumer = ok.a_2.e;
        qk.g_2 callbackObserver = new qk.g_2(licenseLoadConsumer, consumer);
        // Subscribing in the constructor means the load runs even before anyone observes
        // licenseState. Observers that attach later receive the latest value.
        observable.b(callbackObserver);
        // The observer is added to disposables. onCleared calls disposables.d(), so it is
        // cleared when the view model is.
        disposables.b(callbackObserver);
    }

    @Override
    public void onCleared() {
        disposables.d();
    }
}
