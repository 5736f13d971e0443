/*
 * Receives the (file, flag map) pair from LicenseLoader. It posts a Resource.Success holding the
 * license, that file and the map to LicenseViewModel.licenseState.
 */
package app.license;

import app.access.Resource;
import app.state.SerializableState;

import java.io.File;

import xmlconfig.MethodFlagMap;

public final class LicenseLoadConsumer<T> implements mk.e_2 {
    public final LicenseViewModel viewModel;
    public final SerializableState license;

    @Override
    public void accept(Object obj) {
        kotlin.Pair pair2 = (kotlin.Pair) obj;
        File file = (File) pair2.getFirst();
        MethodFlagMap itemsFlagsMap = (MethodFlagMap) pair2.getSecond();
        // postValue is used, so this may run on any thread.
        viewModel.licenseState.postValue(new Resource.Success(new jl.k_2(license, file, itemsFlagsMap), false, 2));
    }

    public LicenseLoadConsumer(LicenseViewModel model, SerializableState license) {
        this.viewModel = model;
        this.license = license;
    }
}
