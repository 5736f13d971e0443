package app.catalog.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A plain Application hosts this test: it needs a Context, not the app's start-up (MainTest).
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void knownCodeTakesTheLocaleNameAndUnknownKeepsTheGivenOne() {
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("French", new Language("Francais", "fr").name);
        assertEquals("Klingon", new Language("Klingon", "xx").name);
        // the lookup uses the lower-cased code, so upper case takes the locale name as well
        assertEquals("German", new Language("Deutsch", "DE").name);
    }

    @Test
    public void languagesAreEqualByLowerCasedCode() {
        assertEquals(new Language("a", "DE"), new Language("b", "de"));
        assertNotEquals(new Language("a", "de"), new Language("a", "fr"));
        assertEquals("he", Language.normalizeLanguageCode("iw"));
    }
}
