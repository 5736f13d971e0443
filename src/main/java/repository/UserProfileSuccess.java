/*
 * Wraps each received value in a Resource.Success and emits it on the shared subject, so that
 * subject's subscribers receive the loaded profile.
 */
package repository;

import app.access.Resource;
import app.profile.SocialInfo;
import io.reactivex.functions.Consumer;
import gl.BehaviorSubject;

/**
 * Publishes a loaded user profile to the user's subject.
 */
public final class UserProfileSuccess<T> implements Consumer<Object> {
    public final BehaviorSubject<Resource<SocialInfo>> subject;

    public UserProfileSuccess(BehaviorSubject subject) {
        this.subject = subject;
    }

    @Override
    public void accept(Object info) {
        // A value that is not a SocialInfo throws ClassCastException here, before anything is
        // emitted.
        subject.onNext(new Resource.Success<>((SocialInfo) info, false));
    }
}
