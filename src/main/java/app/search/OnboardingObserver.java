/*
 * Reacts to a reachability event for the publications hub by showing the onboarding-finished
 * banner. When the hub's isLoading flag is already set it goes ahead; otherwise it first needs a
 * stored preference flag for the local store screen. Going ahead sets isLoading, posts true to
 * progressVisible and reports the banner as presented on the publications tab.
 */
package app.search;

import analytics2.AnalyticsEvents;

import app.di.AppContainer;

import stateevents.ReachabilityEvent;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class OnboardingObserver<T> implements Consumer<ReachabilityEvent> {


    public OnboardingObserver(PublicationsHubViewModel publicationsHubViewModel) {
        presenter = publicationsHubViewModel;
    }

    public final PublicationsHubViewModel presenter;

    public void accept(ReachabilityEvent event) {
        PublicationsHubViewModel hub = presenter;

        // Until the banner is shown, it only appears when a pending flag is stored for this screen
        if (!hub.isLoading) {
            String screenName = "DESTINATION_SCREEN_LOCAL_STORE";
            Intrinsics.checkNotNullParameter(screenName, "screenName");
            AppContainer instance = AppContainer.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
            // The key is the flag name with the screen name appended; a missing key reads as
            // false, and the method returns without showing anything.
            boolean persistedState = instance.getPreferences().statePrefs.getBoolean("need_show_onboarding_finished_banner" + screenName, false);
            if (!persistedState) {
                return;
            }
        }
        // Set before reporting, so later events skip the preference lookup.
        hub.isLoading = true;
        hub.progressVisible.postValue(true);
        hub.documentService.trackBannerShown(AnalyticsEvents.BannerType.PersonalizationCompleted, AnalyticsEvents.BannerAction.Presented, AnalyticsEvents.BannerTab.Publications);


    }
}
