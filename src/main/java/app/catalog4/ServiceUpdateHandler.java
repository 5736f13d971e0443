/*
 * Rebuilds the owner's publication list when a ServicePair arrives whose first service exists and
 * is trialEligible. A null pair, a null first service or a non-eligible service changes nothing.
 */
package app.catalog4;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;

import stateevents.ServicePair;

public final class ServiceUpdateHandler<T> implements Consumer {
    public final PublicationsViewModel owner;

    public ServiceUpdateHandler(PublicationsViewModel publicationsViewModel) {
        this.owner = publicationsViewModel;
    }

    @Override
    public final void accept(Object event) {
        ServicePair servicePair = (ServicePair) event;
        if (servicePair != null) {
            Service service = servicePair.first;
            if (service != null && service.trialEligible) {
                this.owner.loadPublications();
            }
        }
    }
}
