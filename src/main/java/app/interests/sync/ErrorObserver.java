/*
 * Builds an error resource from a failure with AppUtilsKt.errorResult and the cache's context,
 * then pushes it into the given subject; it is the failure counterpart of ItemObserver.
 */
package app.interests.sync;

import app.content.AppUtilsKt;

import gl.BehaviorSubject;

import io.reactivex.functions.Consumer;

public final class ErrorObserver<T> implements Consumer<Throwable> {
    public final UserDataCache registry;
    public final BehaviorSubject subject;

    public ErrorObserver(UserDataCache registry, BehaviorSubject subject) {
        this.registry = registry;
        this.subject = subject;
    }

    @Override
    public void accept(Throwable throwable) {
        subject.onNext(AppUtilsKt.errorResult(throwable, registry.context));
    }
}
