/*
 * Article preview row that fits the headline and summary into four lines between them.
 * applyTextSizes makes the title bold and sizes it from the user's text scale. After the base
 * binding, bindArticle measures the headline at the available width and gives any lines left over
 * to the description.
 */
package app.feed;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.article.Article;
import app.device.AppPreferences;
import app.task.ServiceLocator;
import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import ep.odyssey.ImageContext;
import feed.items.ArticleItem;
import display.DensityUtils;

public class TitleViewHolder extends ArticlePreviewViewHolder {
    public static final int VIEW_TYPE = 0;

    public TitleViewHolder(View view) {
        super(view);
    }

    @Override
    public boolean allowsCustomFont() {
        return false;
    }

    @Override
    public void applyTextSizes() {
        super.applyTextSizes();
        AppPreferences userSettings = ServiceLocator.getInstance().getUserSettings();
        if (title != null) {
            TextView textView = title;
            // The size is the user's scale plus 18 sp; for example, a scale of 2 gives 20 sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, userSettings.getTextViewScale() + 18);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }


    @Override
    public void bindArticle(ArticleItem item, FlowBlockCallbacks presenter,
                            ImageContext imageContext, PageFitSelector callback,
                            SmartFlow.SmartFlowMode mode) {
        super.bindArticle(item, presenter, imageContext, callback, mode);
        Article article = item.article;

        // item.viewMode is treated as a pixel width. With 400 at density 2, 32 dp is 64 px, so
        // titleWidth is 336. At zero or below, nothing after the base binding is adjusted.
        int titleWidth = item.viewMode - DensityUtils.dpToPx(32);
        if (titleWidth > 0) {
            String headline = article.getMainHeadline() != null ?
                    article.getMainHeadline().text : "";
            // The line count comes from the title's current paint, so it depends on the text size
            // already set on the title.
            Layout layout = new StaticLayout(headline, title.getPaint(), titleWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1, 0, true);

            // Title and description share four lines
            int maxLines = 4;
            int tempLines = layout.getLineCount();
            // Example: a 3-line headline gives the title 3 lines and leaves 1 for the description;
            // a 5-line headline is capped at 4 and leaves -1.
            int minValue = Math.min(maxLines, tempLines);

            title.setMaxLines(minValue);

            if (description != null) {
                int rest = maxLines - layout.getLineCount();
                // When rest is zero or below, the description is hidden, its max lines are clamped
                // to 0 and its text is cleared.
                description.setVisibility(rest > 0 ? View.VISIBLE : View.GONE);
                description.setMaxLines(Math.max(0, rest));
                final AppPreferences userSettings = ServiceLocator.getInstance().getUserSettings();
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        userSettings.getTextViewScale() + 16);
                // Merriweather is applied only when the settings do not select the system font;
                // otherwise the current typeface stays.
                if (!ServiceLocator.getInstance().getSettings().fonts.systemFont) {
                    description.setTypeface(ResourcesCompat.getFont(description.getContext(), R.font.merriweather));
                }
                description.setLineSpacing(0, 1.3f);
                description.setText(rest > 0 ? article.getSummaryText() : null);
            }
        }
    }
}
