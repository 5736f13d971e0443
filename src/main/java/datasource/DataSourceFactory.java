/*
 * Every builder method returns a fresh hidden view from emptyView, whatever ad unit, display mode
 * or callbacks it is given. None of the passed callbacks (onSize, onShown, onLoaded, onFailed,
 * onClosed and the others) is ever invoked.
 */
package datasource;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ads.AdvertisementViewBuilder;
import advertising.AdDisplayMode;
import app.ads.AdUnit;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The ad view builder the container uses when no ad network is set up: every ad is an empty view
 * that takes no room, and no banners are added.
 */
public final class DataSourceFactory implements AdvertisementViewBuilder {

    /**
     * GONE makes layout skip the view, so it takes no space. A new view is made on each call
     * because an Android view can belong to only one parent.
     */
    private static View emptyView(Context context) {
        View view = new View(context);
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public View buildBannerView(Context context, AdUnit unit, Function2<Integer, Integer, Unit> onSize) {
        return emptyView(context);
    }

    @Override
    public View createBannerView(Context context, AdUnit unit, Function2<Integer, Integer, Unit> onSize) {
        // Delegates so that both banner entry points give the same result.
        return buildBannerView(context, unit, onSize);
    }

    @Override
    public void addViews(ViewGroup holder) {
    }

    @Override
    public View build(Context context, AdUnit unit) {
        return emptyView(context);
    }

    @Override
    public View buildView(Context context, AdUnit unit) {
        return emptyView(context);
    }

    @Override
    public View createAdView(Context context, AdUnit unit, AdDisplayMode mode, Function0 onShown, Function0 onLoaded, Function0 onClosed) {
        return emptyView(context);
    }

    /**
     * This six-argument form also never reports a size, load, failure or close.
     */
    @Override
    public View build(Context context, AdUnit unit, Function2 onSizeChanged, Function0 onLoaded, Function0 onFailed, Function0 onClosed) {
        return emptyView(context);
    }
}
