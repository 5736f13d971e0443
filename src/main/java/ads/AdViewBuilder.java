package ads;

import android.content.Context;
import android.view.View;

import app.ads.AdUnit;

/**
 * Builds the view of an ad unit placed inside content (an article's inline ad).
 */
public interface AdViewBuilder {
    /**
     * onSizeChanged gets the ad's width and height in dp once known; onLoaded, onFailed and
     * onClosed are called as the ad loads, fails or is dismissed.
     */
    View build(Context context, AdUnit unit, kotlin.jvm.functions.Function2 onSizeChanged, kotlin.jvm.functions.Function0 onLoaded, kotlin.jvm.functions.Function0 onFailed, kotlin.jvm.functions.Function0 onClosed);
}
