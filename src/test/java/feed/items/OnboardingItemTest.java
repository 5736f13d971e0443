/*
 * Checks how OnboardingItem maps the data object's onboardingStatus into its enum.
 */
package feed.items;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;

import org.junit.Test;

public class OnboardingItemTest {

    /**
     * Wraps a JSON text as the server's row object.
     */
    private static OnboardingItem row(String json) {
        return new OnboardingItem(JsonParser.parseString(json).getAsJsonObject());
    }

    @Test
    public void theFeedsOnboardingRowTakesTheServersStatusAndReadsAnUnknownOneAsNotCompleted() {
        assertEquals(OnboardingItem.OnboardingStatus.Canceled, row("{\"data\":{\"onboardingStatus\":2}}").status);
        assertEquals(OnboardingItem.OnboardingStatus.Completed, row("{\"data\":{\"onboardingStatus\":1}}").status);
        // An unknown number and a row with no data object both read as NotCompleted.
        assertEquals(OnboardingItem.OnboardingStatus.NotCompleted, row("{\"data\":{\"onboardingStatus\":3}}").status);
        assertEquals(OnboardingItem.OnboardingStatus.NotCompleted, row("{\"token\":\"t-1\"}").status);
    }
}
