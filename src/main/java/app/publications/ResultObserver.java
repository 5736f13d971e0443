/*
 * Passes every search results emission to the controller's updateResults. That method reads the
 * latest value from the view model itself, so the emitted Resource is ignored.
 */
package app.publications;

import androidx.lifecycle.Observer;

import app.access.Resource;

public final class ResultObserver<T> implements Observer<Resource> {
    public final PublicationsSearchController controller;

    public ResultObserver(PublicationsSearchController publicationsSearchController) {
        this.controller = publicationsSearchController;
    }

    @Override
    public void onChanged(Resource resource) {
        this.controller.updateResults();
    }
}
