/*
 * Calls the details controller's updateContent for every Resource emission. The value itself is
 * not read, so any state change triggers a full content refresh.
 */
package app.publications;

import androidx.lifecycle.Observer;

import app.access.Resource;

public final class StateUpdateObserver implements Observer<Resource> {
    public final PublicationDetailsController fragment;

    @Override
    public final void onChanged(Resource resource) {
        PublicationDetailsController.updateContent(this.fragment);
    }

    public StateUpdateObserver(PublicationDetailsController publicationDetailsController) {
        this.fragment = publicationDetailsController;
    }
}
