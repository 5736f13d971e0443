/*
 * Caches one subject per user id, holding that user's SocialInfo as a Resource; ErrorObserver uses
 * this cache's context to build the error results it pushes into such subjects.
 */
package app.interests.sync;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.access.Resource;

import app.profile.SocialInfo;

import gl.BehaviorSubject;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

public final class UserDataCache {
    public final Context context;
    public final CompositeDisposable subscriptions;
    public final Map<String, BehaviorSubject<Resource<SocialInfo>>> subjectsByUser;

    public UserDataCache(Context context) {
        this.context = context;

        subscriptions = new CompositeDisposable();
        subjectsByUser = new HashMap<>();
    }

    public final BehaviorSubject<Resource<SocialInfo>> getUserSubject(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        BehaviorSubject subject = subjectsByUser.get(userId);
        // The first request for an id stores a subject that starts from Resource.Empty, and later
        // requests with the same exact string return that same subject.
        if (subject == null) {
            BehaviorSubject<Resource<SocialInfo>> next = BehaviorSubject.createDefault(new Resource.Empty<>());
            subjectsByUser.put(userId, next);
            return next;
        }
        return subject;
    }
}
