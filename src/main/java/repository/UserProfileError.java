package repository;

import app.access.Resource;
import app.interests.sync.UserDataCache;
import app.profile.SocialInfo;
import io.reactivex.functions.Consumer;
import gl.BehaviorSubject;

/**
 * Publishes a failed profile load to the user's subject, so the next request loads it again.
 */
public final class UserProfileError<T> implements Consumer<Object> {
    public final UserDataCache repository;
    public final BehaviorSubject<Resource<SocialInfo>> subject;

    public UserProfileError(UserDataCache repository, BehaviorSubject subject) {
        this.repository = repository;
        this.subject = subject;
    }

    @Override
    public void accept(Object error) {
        String message = ((Throwable) error).getMessage();
        subject.onNext(new Resource.Failure<>(message != null ? message : "", false, null, false));
    }
}
