/*
 * Sends every Resource emission to the details controller's updateContent and ignores the emitted
 * value, so the content is rebuilt from the controller's current state.
 */
package app.publications;

import androidx.lifecycle.Observer;

import app.access.Resource;

public final class ListStateObserver implements Observer<Resource> {
    public final PublicationDetailsController fragment;

    @Override
    public final void onChanged(Resource resource) {
        PublicationDetailsController.updateContent(this.fragment);
    }

    public ListStateObserver(PublicationDetailsController publicationDetailsController) {
        this.fragment = publicationDetailsController;
    }
}
