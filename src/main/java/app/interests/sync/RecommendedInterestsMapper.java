/*
 * Merges recommended interests into an InterestsRepository. New recommendations are added uniquely
 * to the recommended list, that whole list is appended to interests, and the pending list passed
 * in is copied into recommendedInterests.
 */
package app.interests.sync;

import java.util.List;

import app.model.Interest;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class RecommendedInterestsMapper<T, R> implements Function<List<Interest>, List<Interest>>
{
    public final InterestsRepository state;
    public final List recommended;
    public final List pendingInterests;

    public RecommendedInterestsMapper(
        InterestsRepository state,
        List recommended,
        List pendingInterests)
    {
        this.state = state;
        this.recommended = recommended;
        this.pendingInterests = pendingInterests;
    }

    @Override
    public List<Interest> apply(List<Interest> interests)
    {
        Intrinsics.checkNotNullParameter(interests, "recommendedInterests");

        state.addUnique(recommended, interests);
        state.interests.addAll(recommended);
        state.recommendedInterests.addAll(pendingInterests);

        // visibleInterests is the interests list itself, so the caller receives the list it just
        // extended.
        return state.visibleInterests;
    }
}
