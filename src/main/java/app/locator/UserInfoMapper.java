/*
 * Stateless mapping, shared through INSTANCE, from a ServiceUserInfoChangedEvent to the userInfo
 * of the service it carries. ServiceHolder uses it for userInfoChanges.
 */
package app.locator;

import io.reactivex.functions.Function;

import stateevents.ServiceUserInfoChangedEvent;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfoMapper<T, R>
        implements Function {
    public static final UserInfoMapper INSTANCE = new UserInfoMapper();

    @Override
    public Object apply(Object o) {
        ServiceUserInfoChangedEvent it = (ServiceUserInfoChangedEvent) o;
        Intrinsics.checkNotNullParameter(it, "it");
        return it.service.userInfo;
    }
}
