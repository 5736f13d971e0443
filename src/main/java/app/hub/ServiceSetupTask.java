/*
 * Prepares HubViewModel for the current service; the constructor runs it before its first
 * loadPublications. Without a service it changes nothing, so latestIssuesMode stays true and
 * pageSlug stays null. Otherwise it updates SubscriptionHelper, stores the ImageUrlService value
 * as pageSlug and recomputes latestIssuesMode.
 */
package app.hub;

import com.evsanor.pressreader.android.core.Service;

import app.catalog2.ImageUrlService;
import app.catalog2.UserContentProvider;

import keys.ServiceKeys;

import app.account3.ServiceLookup;
import app.locator.SettingsLookup;

import app.catalog.filters.SubscriptionHelper;

public final class ServiceSetupTask implements io.reactivex.functions.Action {
    public final HubViewModel viewModel;

    public ServiceSetupTask(HubViewModel hubViewModel) {
        viewModel = hubViewModel;
    }

    @Override
    public final void run() {
        Service service = ServiceLookup.getService("ServiceLocator.getInstance()");
        if (service != null) {

            SubscriptionHelper.update(service);
            viewModel.pageSlug = (String) ImageUrlService.forService(service).e();
            // True when the catalog single-title setting is on or the stored mode for this
            // service's key is 1.
            viewModel.latestIssuesMode = SettingsLookup.getSettings("ServiceLocator.getInstance()").catalog.singleTitle
                    || UserContentProvider.lookup("ServiceLocator.getInstance()").getMode(ServiceKeys.keyOf(service)) == 1;
        }
    }
}
