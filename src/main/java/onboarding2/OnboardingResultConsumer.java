/*
 * Handles a successful onboarding-status POST: the returned JSON is ignored, and a Finish event is
 * set on the owning consumer's view model. NavigationEventObserver turns Finish into a restart
 * snackbar.
 */
package onboarding2;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.oem.OnboardingContract.OnboardingEvent;

import io.reactivex.functions.Consumer;

public final class OnboardingResultConsumer<T> implements Consumer<JsonElement> {
    public final OnboardingStatusConsumer owner;

    public OnboardingResultConsumer(OnboardingStatusConsumer onboardingStatusConsumer) {
        this.owner = onboardingStatusConsumer;
    }

    @Override
    public void accept(JsonElement jsonElement) {
        this.owner.viewModel.eventData.setValue(new OnboardingEvent.Finish());
    }
}
