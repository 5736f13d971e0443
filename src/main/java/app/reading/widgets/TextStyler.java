/*
 * Stateless helper, used through INSTANCE, that sets size, weight, typeface and line spacing on an
 * article's text views. Sizes are in sp, since unit 2 is TypedValue.COMPLEX_UNIT_SP. Most sizes
 * come from ArticleCounts.sumCounts given a per-style number, from 14 for captions up to 32 for
 * display text. Every method skips a null view, so callers may pass views their layout does not
 * have. applyTitleStyle styles the title and hands the other three views to the lead, caption and
 * serif body styles.
 */
package app.reading.widgets;

import android.graphics.Typeface;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;

import app.device.AppPreferences;
import app.di.AppContainer;

import androidx.core.content.res.ResourcesCompat;

import app.reading.article.ArticleCounts;

import kotlin.jvm.internal.Intrinsics;

public final class TextStyler {
    public static final TextStyler INSTANCE = new TextStyler();

    public final void applyTitleStyle(TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        if (textView != null) {
            // The title gets sumCounts with 26, set in bold.
            textView.setTextSize(2, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 26));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        applyLeadStyle(textView2);
        applyCaptionStyle(textView3);
        applySerifBodyStyle(textView4);
    }

    public final void applyCaptionStyle(TextView textView) {
        if (textView != null) {
            textView.setTextSize(2, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 14));
        }
    }

    public final void applyBodyStyle(TextView textView) {
        if (textView != null) {
            textView.setTextSize(2, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 16));
        }
    }

    public final void applyHeadlineStyle(TextView textView) {
        if (textView != null) {
            textView.setTextSize(2, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 28));
        }
    }

    public final void applyLargeStyle(TextView textView) {
        if (textView != null) {
            AppContainer instance = AppContainer.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
            AppPreferences preferences = instance.getPreferences();
            Intrinsics.checkNotNullExpressionValue(preferences, "ServiceLocator.getInstance().userSettings");
            // This style reads the text scale preference directly instead of using sumCounts, and
            // adds it to 22, e.g. a scale of 3 gives 25 sp.
            int textViewScale = preferences.getTextViewScale();
            // Style 1 is Typeface.BOLD applied to the default family.
            textView.setTypeface((Typeface) null, 1);
            float f = (float) (textViewScale + 22);
            textView.setTextSize(2, f);
            // Line spacing uses a 1.2 multiplier with no extra pixels.
            textView.setLineSpacing(0.0f, 1.2f);
        }
    }

    public final void applyLeadStyle(TextView textView) {
        if (textView != null) {
            textView.setTextSize(2, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 18));
            textView.setLineSpacing(0.0f, 1.2f);
        }
    }

    public final void applySerifBodyStyle(TextView textView) {
        if (textView != null) {
            textView.setTextSize(2, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 16));
            AppContainer instance = AppContainer.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
            // Merriweather is applied only when the system-font setting is off; otherwise the view
            // keeps the typeface it already has.
            if (!instance.getSettings().fonts.systemFont) {
                textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), R.font.merriweather));
            }
            // Body text gets a 1.3 multiplier, looser than the 1.2 of the lead and large styles.
            textView.setLineSpacing(0.0f, 1.3f);
        }
    }

    public final void applyDisplayStyle(TextView textView) {
        if (textView != null) {
            textView.setTextSize(2, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 32));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public static final class Companion {
    }

    /** Title, lead, caption and body of an article (the title style group). */
    public final void styleArticle(TextView title, TextView lead, TextView caption, TextView body) {
        applyTitleStyle(title, lead, caption, body);
    }

    /** A title laid over the article's image. */
    public final void styleTitleOnImage(TextView textView) {
        applyLargeStyle(textView);
    }

    /** Bylines, dates and copyright lines. */
    public final void styleSecondary(TextView textView) {
        applyCaptionStyle(textView);
    }

    /** The title of the article's source. */
    public final void styleSourceTitle(TextView textView) {
        applyLeadStyle(textView);
    }
}
