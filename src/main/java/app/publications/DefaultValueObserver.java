/*
 * Watches a nullable flag, and when the value is null it seeds the hub view model's
 * location-rationale flag from the controller's shouldShowLocationRationale result.
 */
package app.publications;

import androidx.lifecycle.Observer;

public final class DefaultValueObserver implements Observer<Boolean> {
    public final PublicationsHubViewController fragment;

    @Override
    public final void onChanged(Boolean bool) {
        // Only a null value seeds the flag; true or false leave it as it is.
        if (bool == null) {
            PublicationsHubViewController.viewModelOf(this.fragment).getLocationRationaleVisible().setValue(this.fragment.shouldShowLocationRationale());
        }
    }

    public DefaultValueObserver(PublicationsHubViewController publicationsHubController) {
        this.fragment = publicationsHubController;
    }
}
