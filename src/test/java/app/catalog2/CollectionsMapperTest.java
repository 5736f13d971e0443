/*
 * Checks that CollectionsMapper.INSTANCE turns a pair of profile id and parsed JSON array into a
 * PagedResult carrying that profile id, one entry per element.
 */
package app.catalog2;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;

import kotlin.Pair;

import org.junit.Test;

import paging.PagedResult;

public class CollectionsMapperTest {

    @Test
    public void aProfilesCollectionsBecomeANumberedPageTaggedWithTheProfile() {
        // The two elements spell their keys in different case, and the asserts read values from
        // each, so both spellings are accepted; positions count from zero.
        Pair<String, Object> response = new Pair<>("profile-7", JsonParser.parseString(
                "[{\"Id\":\"c1\",\"Name\":\"Cars\",\"Type\":2},{\"id\":\"c2\",\"name\":\"Later\",\"type\":1}]"));

        PagedResult page = (PagedResult) CollectionsMapper.INSTANCE.apply(response);

        assertEquals("profile-7", page.profileId);
        assertEquals(2, page.size());
        assertEquals("Cars", page.get(0).name);
        assertEquals(1, page.get(1).position);
        assertEquals(1, page.get(1).type);
    }
}
