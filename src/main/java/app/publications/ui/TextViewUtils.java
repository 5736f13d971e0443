/*
 * Sets publication masthead text on a TextView and loads a feed icon beside it with Glide. It
 * cancels an earlier pending icon load for the same view, so a recycled view never shows a stale
 * icon. Pending loads are tracked in a static WeakHashMap keyed by the TextView. Each callback
 * removes its own entry, and once the icon result is known the masthead is shown, or blanked when
 * the icon is wider than the allowed maximum.
 */
package app.publications.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.holamx.ipad.stdviewer.R;

import display.DensityUtils;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

public final class TextViewUtils {
    /**
     * Weak keys let an entry disappear once its TextView is no longer referenced elsewhere, so the
     * map does not keep old views alive.
     */
    private static final Map<TextView, SimpleTarget> PENDING_ICON_LOADS = new WeakHashMap<>();
    public static final void setMastheadText(TextView textView, String masthead) {
        float dimension = textView.getResources().getDimension(R.dimen.publication_details_masthead_large_font);
        // The paint is a copy, so measuring at the large size does not change the view's own
        // paint.
        Paint paint = new Paint(textView.getPaint());
        paint.setTextSize(dimension);
        float maxWidth = textView.getResources().getDimension(R.dimen.publication_details_masthead_max_width);
        // The large size is used only if the text fits strictly under the max width. For example,
        // 300 px of text against 320 px qualifies, and 320 px does not. Otherwise the view keeps
        // whatever size it already has.
        if (paint.measureText(masthead) < maxWidth) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel value from
            // getDimension.
            textView.setTextSize(0, dimension);
        }
        textView.setText(masthead);
    }

    public static final void loadFeedIcon(final TextView textView, String iconUrl, final String masthead) {
        // Taking the previous target out of the map first means its onLoadCleared, triggered by
        // clear, finds no entry of its own and removes nothing.
        SimpleTarget previous = PENDING_ICON_LOADS.remove(textView);
        if (previous != null) {
            Glide.with(textView.getContext()).clear(previous);
        }
        if (iconUrl != null) {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(textView.getContext()).asBitmap().load(iconUrl);
            // One target per call captures the view and masthead; every outcome updates the same
            // view.
            SimpleTarget target = new SimpleTarget() {
                @Override
                public void onLoadFailed(Drawable drawable) {
                    PENDING_ICON_LOADS.remove(textView);
                    // On failure the view shows no icon and only the masthead.
                    textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
                    TextViewUtils.setMastheadText(textView, masthead);
                }

                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    PENDING_ICON_LOADS.remove(textView);
                    Bitmap bitmap = (Bitmap) resource;
                    Intrinsics.checkNotNullParameter(bitmap, "resource");
                    TextView view = textView;
                    Context context = textView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    Resources resources = context.getResources();
                    view.setCompoundDrawablesWithIntrinsicBounds((Drawable) new BitmapDrawable(resources, bitmap), (Drawable) null, (Drawable) null, (Drawable) null);
                    // The icon is placed on the left with 8 dp between it and the text.
                    textView.setCompoundDrawablePadding(DensityUtils.dpToPx(8));
                    Context iconContext = textView.getContext();
                    Intrinsics.checkNotNullExpressionValue(iconContext, "context");
                    int dimensionPixelOffset = iconContext.getResources().getDimensionPixelOffset(R.dimen.feed_source_max_icon_width);
                    // The masthead is shown only when the max icon width is nonzero and the bitmap
                    // fits within it. With a limit of 120 px, a 100 px icon keeps the text and a
                    // 200 px icon blanks it; a limit of 0 always blanks it.
                    if (dimensionPixelOffset != 0 && bitmap.getWidth() <= dimensionPixelOffset) {
                        TextViewUtils.setMastheadText(textView, masthead);
                    } else {
                        TextViewUtils.setMastheadText(textView, "");
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    // A load that Glide clears, as when the screen ends, no longer holds the view.
                    if (PENDING_ICON_LOADS.get(textView) == this) {
                        PENDING_ICON_LOADS.remove(textView);
                    }
                }
            };
            // The target is registered before into() so that a result delivered during into()
            // itself removes this entry instead of leaving it behind.
            PENDING_ICON_LOADS.put(textView, target);
            requestBuilder.into(target);
            return;
        }
        // With no icon URL, any old icon is cleared and only the masthead is shown.
        textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
        setMastheadText(textView, masthead);
    }
}
