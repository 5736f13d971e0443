/*
 * Stateless mapper, shared through INSTANCE, that wraps the filtered collection list in a
 * PagedResult and tags it with the publisher channel from the auth manager's build parameters as
 * its profile id.
 */
package collections.viewmodel;

import app.account3.AuthManagerLookup;

import java.util.List;

import paging.PagedResult;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

public final class ProfileMapper<T, R> implements Function {
    public static final ProfileMapper INSTANCE = new ProfileMapper();

    public ProfileMapper() {
    }

    @Override
    public final Object apply(Object o) {
        List list = (List) o;
        Intrinsics.checkNotNullParameter(list, "it");
        PagedResult pagedResult = new PagedResult(list);
        pagedResult.profileId = AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()").oemBuildParams.publisherChannel;
        return pagedResult;
    }
}
