package app.banners;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A banner shown on a screen: disposing it stops its pending loads.
 */
public class BannerHandle {
    public final CompositeDisposable disposables = new CompositeDisposable();
}
