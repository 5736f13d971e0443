/*
 * Holds the state of an interest search: the query, an offset into the search results, and lists
 * of found, displayed, recommended and skipped interests. fetchNextInterests asks TagRepository
 * for results from the current offset, merges them into pendingInterests and moves the offset
 * forward. addUnique is the merge step, and RecommendedInterestsMapper also uses it.
 */
package app.interests.sync;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import app.catalog5.TagRepository;

import app.model.Interest;

import io.reactivex.Single;

import kotlin.collections.EmptyList;

import app.cache.BoundedCache;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class InterestsRepository
{
    public final Service service;
    public final TagRepository api;
    public final List<Interest> interests;
    public final List<Interest> visibleInterests;
    public final List<Interest> recommendedInterests;
    public final List<Interest> skippedInterests;
    public final int pageSize;
    public int fetchedCount;
    public final List<Interest> pendingInterests;
    public String query;

    public InterestsRepository(Service service)
    {
        this.service = service;
        api = new TagRepository(new BoundedCache(150, 3));
        interests = new ArrayList<>();
        // visibleInterests is the same list object as interests, not a copy, so anything added to
        // interests also shows up through visibleInterests.
        visibleInterests = interests;
        recommendedInterests = new ArrayList<>();
        skippedInterests = new ArrayList<>();
        pageSize = 150;
        pendingInterests = new ArrayList<>();
        query = "";
    }

    /**
     * Appends each tag that the target list does not already contain, comparing with equals, and
     * returns how many were added; a tag repeated within tags is added once. Example: target [A]
     * with tags [A, B, B] adds only B and returns 1.
     */
    public final int addUnique(List<Interest> interests, List<? extends Interest> tags)
    {
        Intrinsics.checkNotNullParameter(interests, "interests");
        int result = 0;
        for (Interest item : tags)
        {
            if (!interests.contains(item))
            {
                interests.add(item);
                ++result;
            }
        }
        return result;
    }

    public final synchronized Single<List<Interest>> fetchNextInterests()
    {
        if (query.length() == 0)
        {
            // An empty query sends no request and yields an empty list, leaving the offset
            // unchanged.
            List<Interest> empty = (List<Interest>) EmptyList.INSTANCE;
            return new wk.n_2<>(empty);
        }
        return api.searchTags(service, query, fetchedCount).map(new Function<List<Interest>, List<Interest>>()
        {
            @Override
            public List<Interest> apply(List<Interest> foundInterests)
            {
                Intrinsics.checkNotNullParameter(foundInterests, "foundInterests");
                // The offset advances by the number of results returned. This runs after the lock is
                // released, when the result arrives.
                addUnique(pendingInterests, foundInterests);
                // Duplicates still count: at offset 150, a result of 150 interests of which 10
                // were already pending grows pendingInterests by 140 and sets the offset to 300.
                fetchedCount += foundInterests.size();
                return foundInterests;
            }
        });
    }

    // The paging state under the names the search screen's view model uses.
    /** The interests found so far for the query. */
    public final List<Interest> getItems()
    {
        return pendingInterests;
    }

    /** Where the next page starts. */
    public final int getOffset()
    {
        return fetchedCount;
    }

    public final void setOffset(int offset)
    {
        // Setting 0 makes the next fetch start from the first result again; pendingInterests is
        // not cleared by this.
        fetchedCount = offset;
    }

    /** The next page of interests for the query. */
    public final jk.v_2<List<Interest>> loadPage()
    {
        return jk.v_2.from(fetchNextInterests());
    }
}
