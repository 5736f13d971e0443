package app.search;

import app.profile.UserSummary;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless mapper from a user summary to its profile id; use the shared INSTANCE.
 */
public final class ItemValueMapper<T, R> implements Function<UserSummary, Object> {
    public static final ItemValueMapper INSTANCE = new ItemValueMapper();


    public final Object apply(UserSummary it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.profileId;
    }

    /** The shared instance under the name some callers read it by. */
    public static final ItemValueMapper instance = INSTANCE;
}
