package ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import advertising.AdDisplayMode;
import app.ads.AdUnit;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Builds the views that show the configured ad units: banners above and below lists, ads inside
 * feeds and articles, and interstitials.
 */
public interface AdvertisementViewBuilder extends AdViewBuilder {

    /**
     * A banner for the unit; onSize gets the banner's width and height in dp once it has loaded.
     */
    View buildBannerView(Context context, AdUnit unit, Function2<Integer, Integer, Unit> onSize);

    /**
     * Same as buildBannerView.
     */
    View createBannerView(Context context, AdUnit unit, Function2<Integer, Integer, Unit> onSize);

    /**
     * Adds the banners configured for this holder's screen to the holder.
     */
    void addViews(ViewGroup holder);

    /**
     * The view of an ad that sits in a feed row.
     */
    View build(Context context, AdUnit unit);

    /**
     * The view of an ad that sits in a catalogue row.
     */
    View buildView(Context context, AdUnit unit);

    /**
     * A full-screen (interstitial) ad; onShown, onLoaded and onClosed follow its life.
     */
    View createAdView(Context context, AdUnit unit, AdDisplayMode mode, kotlin.jvm.functions.Function0 onShown, kotlin.jvm.functions.Function0 onLoaded, kotlin.jvm.functions.Function0 onClosed);
}
