package app.deeplink;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A plain Application hosts this test: it needs a Context, not the app's start-up (MainTest).
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class CatalogItemUriMapperTest {

    private static Uri map(String json) {
        Uri.Builder builder = new Uri.Builder().scheme("stdviewer").authority("open").path("publications");
        return (Uri) new CatalogItemUriMapper<Object, Object>(builder).apply(JsonParser.parseString(json));
    }

    @Test
    public void catalogPathBecomesPublicationFilters() {
        // Countries gives country from the item's iso, or region from its name when iso is null;
        // Languages gives language from iso; the PublicationTypes item Comics comes out as type
        // Magazines; the Unknown root adds nothing, leaving four parameters.
        Uri uri = map("[{\"itemType\":\"Category\",\"root\":{\"name\":\"Countries\"},\"item\":{\"iso\":\"ca\",\"name\":\"Canada\"}},"
                + "{\"itemType\":\"Category\",\"root\":{\"name\":\"Countries\"},\"item\":{\"iso\":null,\"name\":\"Europe\"}},"
                + "{\"itemType\":\"Category\",\"root\":{\"name\":\"Languages\"},\"item\":{\"iso\":\"fr\"}},"
                + "{\"itemType\":\"Category\",\"root\":{\"name\":\"PublicationTypes\"},\"item\":{\"name\":\"Comics\"}},"
                + "{\"itemType\":\"Category\",\"root\":{\"name\":\"Unknown\"},\"item\":{\"name\":\"x\"}}]");

        // Slashes are stripped so the check holds whether or not the path carries a leading one.
        assertEquals("publications", uri.getPath().replace("/", ""));
        assertEquals("ca", uri.getQueryParameter("country"));
        assertEquals("Europe", uri.getQueryParameter("region"));
        assertEquals("fr", uri.getQueryParameter("language"));
        assertEquals("Magazines", uri.getQueryParameter("type"));
        assertEquals(4, uri.getQueryParameterNames().size());
    }

    @Test
    public void aPublicationInThePathOpensItsOrderPage() {
        // A Publication step switches the path to order with its cid; the BaseContentCatalog step
        // before it gives category, and the Languages step after it adds no language.
        Uri uri = map("[{\"itemType\":\"Category\",\"root\":{\"name\":\"BaseContentCatalog\"},\"item\":{\"name\":\"News\"}},"
                + "{\"itemType\":\"Publication\",\"item\":{\"cid\":\"1234\"}},"
                + "{\"itemType\":\"Category\",\"root\":{\"name\":\"Languages\"},\"item\":{\"iso\":\"de\"}}]");

        assertEquals("order", uri.getPath().replace("/", ""));
        assertEquals("1234", uri.getQueryParameter("cid"));
        assertEquals("News", uri.getQueryParameter("category"));
        assertEquals(null, uri.getQueryParameter("language"));
    }

    @Test
    public void aCategoryWhoseRootHasNoNameIsSkippedAndTheOtherFiltersStay() {
        // A root whose name is null is passed over without stopping the mapping; the country and
        // language around it still appear.
        Uri uri = map("[{\"itemType\":\"Category\",\"root\":{\"name\":\"Countries\"},\"item\":{\"iso\":\"ca\",\"name\":\"Canada\"}},"
                + "{\"itemType\":\"Category\",\"root\":{\"name\":null},\"item\":{\"name\":\"x\"}},"
                + "{\"itemType\":\"Category\",\"root\":{\"name\":\"Languages\"},\"item\":{\"iso\":\"fr\"}}]");

        assertEquals("publications", uri.getPath().replace("/", ""));
        assertEquals("ca", uri.getQueryParameter("country"));
        assertEquals("fr", uri.getQueryParameter("language"));
    }
}
