/*
 * When the observed flag becomes true, hides the local-store onboarding "finished" banner through
 * the hub controller's dialog router. This happens only if the state preferences still mark that
 * banner as needing to be shown.
 */
package app.publications;

import android.content.Context;

import androidx.lifecycle.Observer;

import app.task.ServiceLocator;
import app.fensator.OnboardingBanner;
import kotlin.jvm.internal.Intrinsics;

public final class OnboardingBannerObserver implements Observer<Boolean> {
    public final PublicationsHubViewController fragment;

    @Override
    public final void onChanged(Boolean it) {
        // A null value throws here instead of being treated as false.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        if (it.booleanValue()) {
            // The argument is a string literal, so this null check cannot fail.
            Intrinsics.checkNotNullParameter("DESTINATION_SCREEN_LOCAL_STORE", "screenName");
            ServiceLocator serviceLocator = ServiceLocator.getInstance();
            Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
            // The preference key is the fixed prefix followed by the screen name. A missing key
            // reads as false, and in that case no banner is hidden.
            if (serviceLocator.getPreferences().statePrefs.getBoolean("need_show_onboarding_finished_bannerDESTINATION_SCREEN_LOCAL_STORE", false)) {
                ServiceLocator serviceLocator2 = ServiceLocator.getInstance();
                Intrinsics.checkNotNullExpressionValue(serviceLocator2, "ServiceLocator.getInstance()");
                Context context = serviceLocator2.context;
                Intrinsics.checkNotNullExpressionValue(context, "ServiceLocator.getInstance().context");
                new OnboardingBanner(context).hideFinishedBanner(this.fragment.getDialogRouter(), "DESTINATION_SCREEN_LOCAL_STORE");
            }
        }
    }

    public OnboardingBannerObserver(PublicationsHubViewController publicationsHubController) {
        this.fragment = publicationsHubController;
    }
}
