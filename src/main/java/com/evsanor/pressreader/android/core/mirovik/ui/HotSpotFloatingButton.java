package com.evsanor.pressreader.android.core.mirovik.ui;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.di.AppContainer;
import app.sponsor.Mirovik;
import hotspot.HotspotManager;
import mirovik.HotSpotLifecycleCallbacks;

/**
 * The floating button shown while the reader is in a sponsored hotspot. It follows the hotspot
 * manager's mirovik while attached; the lifecycle callbacks pause and resume that subscription
 * with the hosting activity.
 */
public class HotSpotFloatingButton extends FloatingActionButton {
    /** The subscription to the hotspot manager; null until the button is attached. */
    public io.reactivex.disposables.Disposable subscription;
    /** Shows the button for a sponsored mirovik and hides it otherwise. */
    public final HotspotManager.HotspotListener subscriber = new HotspotManager.HotspotListener() {
        @Override
        public void accept(Object mirovik) {
            setVisibility(mirovik instanceof Mirovik && ((Mirovik) mirovik).isSponsored() ? View.VISIBLE : View.GONE);
        }
    };
    public final HotSpotLifecycleCallbacks lifecycleCallbacks = new HotSpotLifecycleCallbacks(this);

    public HotSpotFloatingButton(Context context) {
        this(context, null);
    }

    public HotSpotFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscription = AppContainer.getInstance().getLibraryCache().subscribe(subscriber);
        ((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    protected void onDetachedFromWindow() {
        ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            AppContainer.getInstance().getLibraryCache().release();
        }
        super.onDetachedFromWindow();
    }
}
