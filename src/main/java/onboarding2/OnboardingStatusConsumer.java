/*
 * Resets the local onboarding preferences and reports the response's onboarding status to the
 * server. The response's status code is mapped to an OnboardingStatus, and three preference flags
 * are reset, including the need-show-intro flag, which is set to true. The numeric status is then
 * POSTed to the onboarding endpoint of the session's active service, or of the looked-up service
 * when the session has none. A success reply is handled by OnboardingResultConsumer, which sets
 * Finish on the same view model; errors go to ErrorConsumers.DEFAULT.
 */
package onboarding2;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import functions.ErrorConsumers;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import app.di.AppContainer;
import app.account3.ServiceLookup;
import onboarding.OnboardingStatus;
import app.fensator.ServiceAccess;
import responses.SettingsResponse;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.device.AppPreferences;
import app.worker.PreferenceUtils;

public final class OnboardingStatusConsumer<T> implements Consumer<SettingsResponse> {
    public final OnboardingViewModel viewModel;

    public OnboardingStatusConsumer(OnboardingViewModel onboardingViewModel) {
        this.viewModel = onboardingViewModel;
    }

    @Override
    public void accept(SettingsResponse settingsResponse) {
        OnboardingStatus status = OnboardingStatus.Companion.fromValue(settingsResponse.statusCode);
        AppPreferences preferences = ServiceAccess.lookup("ServiceLocator.getInstance()");
        // If no preferences are found, the reset is skipped but the status request is still sent.
        if (preferences != null) {
            PreferenceUtils.putBoolean2(preferences.statePrefs, "show_onboarding_experiment_state", false);
            preferences.statePrefs.edit().putBoolean("is_splash_passed", false).apply();
            preferences.setNeedShowOnboardingIntro(true);
        }
        AppContainer serviceLocator = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        Service activeService = serviceLocator.getSessionStore().getActiveService();
        Intrinsics.checkNotNullParameter(status, "status");
        if (activeService == null) {
            activeService = ServiceLookup.getService("ServiceLocator.getInstance()");
        }
        Service activeService2 = activeService;
        JsonObject body = new JsonObject();
        // The body holds only the numeric status, e.g. {"status": 2} for a status whose getValue()
        // returns 2.
        body.addProperty("status", Integer.valueOf(status.getValue()));
        ApiRequest serviceRequest = new ApiRequest(activeService2, "onboarding");
        serviceRequest.setBody(body);
        serviceRequest.post().t(3L).q(AndroidSchedulers.mainThread()).x(new OnboardingResultConsumer<>(this), ErrorConsumers.DEFAULT);
    }
}
