/*
 * Rebuilds the publications hub items whenever a trial eligibility value arrives; the holder's
 * contents are ignored, and only its arrival triggers the rebuild.
 */
package app.search;

import stateevents.TrialEligibilityHolder;

import io.reactivex.functions.Consumer;

public final class RefreshObserver<T> implements Consumer<TrialEligibilityHolder> {
    public RefreshObserver(PublicationsHubViewModel publicationsHubViewModel) {
        presenter = publicationsHubViewModel;
    }

    public final PublicationsHubViewModel presenter;

    public void accept(TrialEligibilityHolder holder) {
        presenter.buildHubItems();
    }
}
