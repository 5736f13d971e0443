package app.search;

import com.evsanor.pressreader.android.core.Service;

import app.access.StorageHelper;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Clears the cached content before a new search of a service's catalog, then completes.
 */
public final class CacheClearEmitter<T> implements ObservableOnSubscribe<T> {
    public final Object owner;
    public final Service service;

    public CacheClearEmitter(Object owner, Service service) {
        this.owner = owner;
        this.service = service;
    }

    @Override
    public void subscribe(ObservableEmitter<T> emitter) {
        StorageHelper.clearCache();
        emitter.onComplete();
    }
}
