/*
 * Takes the user's current interests, records them in the selected and displayed lists it was
 * given, and builds a request to the tag recommendation endpoint from their ids. The reply is
 * mapped by app.catalog5.RecommendedTagsMapper, a different class with the same simple name, using
 * the repository's TagRepository.
 */
package app.interests.sync;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import app.catalog5.TagRepository;


import app.model.Interest;

import io.reactivex.Single;

import kotlin.collections.CollectionsKt;

import io.reactivex.functions.Function;

import json.JsonUtil;

import kotlin.jvm.internal.Intrinsics;

public final class RecommendedTagsMapper<T, R> implements Function<List<Interest>, Single<List<Interest>>>
{
    public final InterestsRepository state;
    public final List selectedInterests;
    public final List displayedInterests;

    public RecommendedTagsMapper(
        InterestsRepository state,
        List selectedInterests,
        List displayedInterests)
    {
        this.state = state;
        this.selectedInterests = selectedInterests;
        this.displayedInterests = displayedInterests;
    }

    @Override
    public Single<List<Interest>> apply(List<Interest> userInterests)
    {
        Intrinsics.checkNotNullParameter(userInterests, "userInterests");
        // Both lists are filled before the request is built, so these interests stay in them even
        // if the request fails later.
        selectedInterests.addAll(userInterests);
        displayedInterests.addAll(userInterests);
        InterestsRepository state = this.state;
        TagRepository api = state.api;
        Service service = state.service;

        // the recommendation request is sent without displayed interests
        List<Interest> shownInterests = new ArrayList<>();
        // collectionSizeOrDefault takes the size of a collection as the initial capacity and falls
        // back to 10 only for iterables that are not collections.
        ArrayList<Integer> selectedIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(userInterests, 10));
        for (Interest interest : userInterests)
        {
            selectedIds.add(Integer.valueOf(interest.id));
        }
        ArrayList<Integer> displayedIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(shownInterests, 10));
        for (Interest interest : shownInterests)
        {
            displayedIds.add(Integer.valueOf(interest.id));
        }

        ApiRequest request = new ApiRequest(service, "personalization/v1/tags/recommend");
        JsonObject body = new JsonObject();
        // Example: user interests with ids 4 and 9 give selectedTags [4, 9] and an empty
        // displayedTags array, with the limit read from the TagRepository's api.
        body.addProperty("limit", Integer.valueOf(api.api.limit));
        body.add("selectedTags", JsonUtil.toJsonArray(selectedIds));
        body.add("displayedTags", JsonUtil.toJsonArray(displayedIds));
        request.setBody(body);
        return request.execute().map(new app.catalog5.RecommendedTagsMapper<>(api));
    }
}
