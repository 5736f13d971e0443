/*
 * Copies the size of a successful list resource into the view model's progress. Other states are
 * ignored, and a success with no data posts null.
 */
package app.hub;

import androidx.lifecycle.Observer;

import java.util.ArrayList;


import app.access.Resource;

import app.content.AppUtilsKt;

public final class CountObserver<T> implements Observer {
    public final HubViewModel viewModel;

    public CountObserver(HubViewModel hubViewModel) {
        this.viewModel = hubViewModel;
    }

    @Override
    public void onChanged(Object t) {
        Resource resource = (Resource) t;
        if (AppUtilsKt.isSuccess(resource)) {
            ArrayList list = (ArrayList) resource.getData();
            // postValue allows this to run off the main thread; observers of progress see the
            // value later on the main thread.
            this.viewModel.progress.postValue(list != null ? Integer.valueOf(list.size()) : null);
        }
    }
}
