/*
 * Fades the toolbar background from toolbar_bg toward toolbar_bg_scrolled as the list scrolls. The
 * blend is recomputed, and both colors are looked up again, on every scroll callback.
 */
package app.channels;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;

import app.content.AppUtilsKt;
import com.google.android.material.animation.ArgbEvaluatorCompat;
import app.image.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarScrollListener extends RecyclerView.OnScrollListener {
    public final Toolbar toolbar;

    public ToolbarScrollListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // While the RecyclerView is animating, the fraction is forced to 0, which gives the
        // unscrolled color. Otherwise AppUtils.getScrollFraction measures the scroll against the
        // toolbar's height.
        float fraction = recyclerView.isAnimating() ? 0.0f : AppUtils.getScrollFraction(recyclerView, this.toolbar.getHeight());
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "recyclerView.context");
        int intValue = Integer.valueOf(AppUtilsKt.getColorCompat(context, R.color.toolbar_bg)).intValue();
        // ArgbEvaluatorCompat blends each ARGB channel linearly: fraction 0 gives the start color,
        // 1 gives the end color, and 0.5 gives the midpoint of every channel.
        Integer evaluate = ArgbEvaluatorCompat.getInstance().evaluate(fraction, Integer.valueOf(intValue), Integer.valueOf(AppUtilsKt.getColorCompat(context, R.color.toolbar_bg_scrolled)));
        Intrinsics.checkNotNullExpressionValue(evaluate, "ArgbEvaluatorCompat.getI\u2026, fromBgColor, toBgColor)");
        this.toolbar.setBackgroundColor(Integer.valueOf(evaluate.intValue()).intValue());
    }
}
