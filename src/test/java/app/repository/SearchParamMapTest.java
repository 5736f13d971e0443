/*
 * SearchParamMap starts with a comment order value and an empty socialInfoArticles value, and it
 * treats a non-String key as absent on every lookup and removal.
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SearchParamMapTest {

    @Test
    public void searchParametersStartWithTheCommentOrderAndIgnoreNonStringKeys() {
        SearchParamMap params = new SearchParamMap();

        assertEquals("LatestByAll", params.get("comment"));
        assertEquals("", params.get("socialInfoArticles"));

        // An Integer key is never found: get gives null, getOrDefault gives the default, and
        // remove changes nothing.
        assertNull(params.get(1));
        assertEquals("fallback", params.getOrDefault(1, "fallback"));
        assertFalse(params.containsKey(1));
        assertNull(params.remove(1));
        // A conditional remove with a non-matching value keeps the entry; the plain remove returns
        // and deletes it.
        assertFalse(params.remove("comment", 1));
        assertEquals("LatestByAll", params.remove("comment"));
        assertFalse(params.containsKey("comment"));
    }
}
