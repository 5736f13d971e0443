package app.speech;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A plain Application hosts this test: it needs a Context, not the app's start-up (MainTest).
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class SpeechRateModelTest {

    // the read-aloud engine keeps its learnt rates in these preferences
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("model_image", 0);

    @Test
    public void aSavedModelForTheLanguageAndSpeedGivesItsTwelveRates() {
        prefs.edit().putString("model_en_150", "0.5,1,1.5,2,2.5,3,3.5,4,4.5,5,5.5,6").commit();

        SpeechRateModel model = new SpeechRateModel("en", ReadingSpeed.FAST, prefs, context.getAssets());

        assertArrayEquals(new Double[] {0.5, 1.0, 1.5, 2.0, 2.5, 3.0, 3.5, 4.0, 4.5, 5.0, 5.5, 6.0},
                model.getAdjustedRates());
    }

    @Test
    public void aModelWithoutTwelveValuesOrWithNoneSavedGivesZeroRates() {
        Double[] zeros = {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
        prefs.edit().putString("model_fr_100", "1,2,3").commit();

        assertArrayEquals(zeros,
                new SpeechRateModel("fr", ReadingSpeed.REGULAR, prefs, context.getAssets()).getAdjustedRates());
        // nothing saved and no bundled asset for this language
        assertArrayEquals(zeros,
                new SpeechRateModel("xx", ReadingSpeed.SLOW, prefs, context.getAssets()).getAdjustedRates());
    }
}
