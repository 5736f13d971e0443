package responses;

/**
 * Posted on the event bus when the service's settings carry an onboarding status; statusCode is
 * the service's OnboardingStatus code.
 */
public final class SettingsResponse {
    public final int statusCode;

    public SettingsResponse(int statusCode) {
        this.statusCode = statusCode;
    }
}
