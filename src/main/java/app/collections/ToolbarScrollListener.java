/*
 * Each onScrolled call derives a fraction from the list and the toolbar's height, blends
 * toolbar_bg toward toolbar_bg_scrolled by that fraction, and sets the result as the toolbar
 * background.
 */
package app.collections;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;

import app.content.AppUtilsKt;
import app.image.AppUtils;

import com.google.android.material.animation.ArgbEvaluatorCompat;

import kotlin.jvm.internal.Intrinsics;

// RecyclerView scroll listener that adjusts the toolbar background color
// based on the scroll position.
public final class ToolbarScrollListener extends RecyclerView.OnScrollListener {
    public final Toolbar toolbar;

    public ToolbarScrollListener(final Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        final float fraction;
        // While the list animates, the fraction is forced to 0, so the toolbar shows plain
        // toolbar_bg until the next non-animating scroll event.
        if (recyclerView.isAnimating()) {
            fraction = 0f;
        } else {
            fraction = AppUtils.getTopFadeFraction(recyclerView, toolbar.getHeight());
        }
        final Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "recyclerView.context");
        final int fromBgColor = AppUtilsKt.getColorCompat(context, R.color.toolbar_bg);
        final int toBgColor = AppUtilsKt.getColorCompat(context, R.color.toolbar_bg_scrolled);
        // A fraction of 0 yields toolbar_bg exactly and 1 yields toolbar_bg_scrolled; values in
        // between mix the two, so 0.5 lands part-way on each ARGB channel.
        final Integer color = ArgbEvaluatorCompat.getInstance().evaluate(fraction, fromBgColor, toBgColor);
        Intrinsics.checkNotNullExpressionValue(color, "ArgbEvaluatorCompat.getI\u2026, fromBgColor, toBgColor)");
        final int backgroundColor = color;
        toolbar.setBackgroundColor(backgroundColor);
    }
}
