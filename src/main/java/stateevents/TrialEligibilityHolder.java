/*
 * Empty holder; its constructor accepts a TrialEligibilityResponse and keeps no fields.
 */
package stateevents;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;

public class TrialEligibilityHolder {
    public TrialEligibilityHolder(TrialEligibilityResponse trialEligibilityResponse) {
    }
}
