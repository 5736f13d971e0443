/*
 * Holds what interest cells share: a CompositeDisposable collecting their image-URL subscriptions
 * and the callbacks for image loads and clicks.
 */
package app.publications.ui;

import android.graphics.Bitmap;

import app.model.Interest;

import kotlin.jvm.functions.Function1;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.Unit;

public final class InterestCellBinder {

    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * This may be null; every caller checks it first and skips the work when it is.
     */
    public InterestCallbacks listener;

    public interface InterestCallbacks {
        void loadImage(String imageUrl, int imageSize, Function1<? super Bitmap, Unit> action);

        void onInterestClick(Interest interest);
    }
}
