/*
 * Acts as a one-shot layout listener on a title view. Once the title is laid out, collapsed mode
 * styles the summary view and gives it the lines the title leaves free within maxTotalLines.
 * Otherwise the summary view is hidden. Both paths then post a ViewRefreshRunnable for the title,
 * summary, anchor and content views.
 */
package app.feed;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;

import app.article.Article;
import androidx.core.content.res.ResourcesCompat;
import app.task.ServiceLocator;
import app.device.AppPreferences;
import views.ToolbarUtils;

public final class EllipsizeLayoutListener implements View.OnLayoutChangeListener {
    public final TextView textView;
    public final boolean collapsed;
    public final TextView expandedView;
    public final View anchorView;
    public final View contentView;
    public final Article article;
    /**
     * The line budget that the title and the summary share.
     */
    public final int maxTotalLines;

    public EllipsizeLayoutListener(TextView textView, boolean collapsed, TextView expandedView, View otherView, View anchorView, View contentView, Article article, int maxTotalLines) {
        this.textView = textView;
        this.collapsed = collapsed;
        this.expandedView = expandedView;
        this.anchorView = anchorView;
        this.contentView = contentView;
        this.article = article;
        this.maxTotalLines = maxTotalLines;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removes itself first, so it reacts only to the first layout after it is registered and
        // later relayouts do not repeat the work.
        this.textView.removeOnLayoutChangeListener(this);
        if (this.collapsed) {
            TextView textView2 = this.expandedView;
            if (textView2 != null) {
                textView2.setVisibility(View.VISIBLE);
                AppComponentBase component = AppComponentBase.INSTANCE;
                TextView titleView = this.textView;
                TextView summaryView = this.expandedView;
                // the summary gets the lines the title leaves free
                int summaryLines = this.maxTotalLines - titleView.getLineCount();
                summaryView.setText(this.article.getSummaryText());
                // For example, with a budget of 4 and a title laid out on 1 line, the summary may
                // use 3 lines.
                summaryView.setMaxLines(summaryLines);
                AppPreferences userSettings = ServiceLocator.getInstance().getUserSettings();
                // Uses the same style as the description in ArticleViewHolder: the user's scale
                // plus 16 sp, the custom font unless the default font is configured, and a line
                // spacing multiplier of 1.3.
                summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, userSettings.getTextViewScale() + 16);
                if (!ServiceLocator.getInstance().getAppConfiguration().text.useDefaultFont) {
                    summaryView.setTypeface(ResourcesCompat.getFont(summaryView.getContext(), R.font.merriweather));
                }
                summaryView.setLineSpacing(0.0f, 1.3f);
                if (titleView != null) {
                    // Posting with a 1 ms delay runs the refresh after this layout callback
                    // returns instead of during the layout pass.
                    titleView.postDelayed(new ViewRefreshRunnable(titleView, summaryView, this.anchorView, this.contentView), 1L);
                }
                return;
            }
        }
        // Reached when the view is not collapsed or there is no summary view. The summary is
        // hidden if it exists.
        TextView textView3 = this.expandedView;
        if (textView3 != null) {
            ToolbarUtils.setVisible(textView3, false);
        }
        AppComponentBase component2 = AppComponentBase.INSTANCE;
        TextView titleView = this.textView;
        if (titleView != null) {
            titleView.postDelayed(new ViewRefreshRunnable(titleView, this.expandedView, this.anchorView, this.contentView), 1L);
        }
    }
}
