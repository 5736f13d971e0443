/*
 * Wraps each loaded SocialInfo in a Resource.Success and pushes it into the given subject;
 * ErrorObserver covers the failure case.
 */
package app.interests.sync;

import app.access.Resource;

import app.profile.SocialInfo;

import gl.BehaviorSubject;

import io.reactivex.functions.Consumer;

public final class ItemObserver<T> implements Consumer<SocialInfo> {
    public final BehaviorSubject subject;

    public ItemObserver(BehaviorSubject subject) {
        this.subject = subject;
    }

    @Override
    public void accept(SocialInfo socialInfo) {
        subject.onNext(new Resource.Success<>(socialInfo, false, 2));
    }
}
