/*
 * Lays out a feed article card that has a side image by working out how wide the text column
 * beside the image is and then limiting the title and description lines to fit. bindArticle
 * records whether the card is collapsed and the pixel width of the text column, and bindTopImage
 * reads both values, so bindArticle must run first. In expanded mode the headline is measured with
 * a StaticLayout at that width, and the title and description then share four lines. In collapsed
 * mode the title may use up to five lines, and bindTopImage sets the image height to match the
 * measured title plus the status row. computeImageLayout hands back the image's existing params,
 * so the height set in bindTopImage is left in place.
 */
package app.feed;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import app.article.Article;
import app.article.Article2;
import app.reading.article.ArticleCounts;
import app.reading.widgets.PageFitSelector;
import app.home.FlowBlockCallbacks;
import feed.items.ArticleItem;
import androidx.core.content.res.ResourcesCompat;
import app.task.ServiceLocator;
import ep.odyssey.ImageContext;
import app.device.AppPreferences;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

public class ArticleViewHolder extends ArticlePreviewViewHolder {
    public static final int INITIAL_FLAG = 0;
    /**
     * Pixel width of the text column beside the image, set by bindArticle. It is zero before the
     * first bind, and it keeps its previous value when a card without an image is bound. A value
     * of zero or less turns off the line fitting in bindArticle.
     */
    public int contentWidth = 0;
    /**
     * True when the item has no config or its config does not ask to always show the description.
     * bindTopImage reads it to decide whether to resize the image.
     */
    public boolean collapsedTitle = false;

    public ArticleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void applyTextSizes() {
        // The base sizing runs first, so the bold face and the size set here for the title win
        // over it.
        super.applyTextSizes();
        if (title != null) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 18));
            title.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void bindArticle(ArticleItem item, FlowBlockCallbacks callbacks, ImageContext imageContext, final PageFitSelector pageFit, SmartFlow.SmartFlowMode flowMode) {
        // An item with no config counts as collapsed.
        collapsedTitle = item.config == null || !item.config.alwaysShowDescription;

        if (image != null) {
            ViewGroup container = (ViewGroup) image.getParent();
            ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            ViewGroup.MarginLayoutParams articleImageParams = (ViewGroup.MarginLayoutParams) image.getLayoutParams();

            // Uses item.viewMode as the full card width and subtracts the image width, the
            // container's left margin and the feed margin on both sides. For example, with a width
            // of 1080, an image of 300, a margin of 24 and a feed margin of 32, the result is 1080
            // - 300 - 24 - 64 = 692.
            contentWidth = item.viewMode - articleImageParams.width - containerParams.leftMargin - itemView.getResources().getDimensionPixelOffset(R.dimen.feed_horizontal_margin) * 2;
        }

        // The line limits below are set after the base bind, so they are the last ones applied to
        // these views in this call.
        super.bindArticle(item, callbacks, imageContext, pageFit, flowMode);

        // Fitting runs only when there is an image and a positive width. If the image plus margins
        // fill the card, the limits from the base bind are kept.
        if(image != null && contentWidth > 0) {
            if (collapsedTitle) {
                // In collapsed mode only the title limit changes, and the description is left as
                // the base bind set it.
                title.setMaxLines(5);
            } else {

                Article article = item.article;
                String headlineText;
                // A missing headline is treated as empty text, which hides the title below.
                if(article.getMainHeadline() != null) {
                    headlineText = article.getMainHeadline().text;
                }else{
                    headlineText = "";
                }
                int titleLineCount = 0;

                if (TextUtils.isEmpty(headlineText.trim())) {
                    title.setVisibility(View.GONE);
                } else {
                    title.setVisibility(View.VISIBLE);
                    // Measures the headline with the title's own paint at contentWidth, so the
                    // line count matches what the title will wrap to at that width.
                    StaticLayout layout = new StaticLayout(headlineText, title.getPaint(), contentWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
                    titleLineCount = layout.getLineCount();

                    // Caps the title at four lines. A 6-line headline shows 4 lines and leaves no
                    // room for the description, while a 1-line headline leaves 3 lines for it.
                    int titleLineLimit = Math.min(4, titleLineCount);
                    title.setMaxLines(titleLineLimit);

                }

                if (description != null) {
                    // title and description share four lines
                    int descriptionLineLimit = Math.max(0, (4 - titleLineCount));

                    // When the title is hidden, titleLineCount stays 0 and the description gets
                    // all four lines. A limit of 0 hides the description and clears its text
                    // below.
                    description.setVisibility(descriptionLineLimit > 0 ? View.VISIBLE : View.GONE);
                    description.setMaxLines(descriptionLineLimit);

                    AppPreferences userSettings = ServiceLocator.getInstance().getUserSettings();
                    // The size is the user's text scale plus 16 sp. The custom font is applied
                    // only when the app configuration does not ask for the default font.
                    description.setTextSize(TypedValue.COMPLEX_UNIT_SP, userSettings.getTextViewScale() + 16);
                    if (!ServiceLocator.getInstance().getAppConfiguration().text.useDefaultFont) {
                        description.setTypeface(ResourcesCompat.getFont(description.getContext(), R.font.merriweather));
                    }

                    description.setLineSpacing(0.0f, 1.3f);
                    description.setText(descriptionLineLimit > 0 ? article.getSummaryText() : null);
                }
            }
        }
    }

    /**
     * In collapsed mode the image height is set to the height of the title's visible lines plus
     * the status row's height and bottom margin, so the image lines up with the text block. For
     * example, a title whose third line ends at 120 px, with a status row of 40 and a margin of 8,
     * gives an image height of 168.
     */
    @Override
    public void bindTopImage(ImageContext imageContext, PageFitSelector pageFit, Article2 article2) {
        if (collapsedTitle) {
            StaticLayout titleLayout = new StaticLayout(title.getText(), title.getPaint(), contentWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, true);
            // Uses no more lines than the title's max-lines limit, so the height stops at the last
            // line that is actually shown.
            int titleLines = Math.min(title.getMaxLines(), titleLayout.getLineCount());
            int titleHeight = titleLayout.getLineBottom(titleLines - 1);

            ViewGroup.MarginLayoutParams statusLayoutParams = (ViewGroup.MarginLayoutParams) status.getLayoutParams();
            titleHeight += statusLayoutParams.height + statusLayoutParams.bottomMargin;

            // Changes the image's existing layout params object in place, which is the same object
            // that computeImageLayout returns.
            ViewGroup.LayoutParams params = image.getLayoutParams();
            params.height = titleHeight;
        }

        super.bindTopImage(imageContext, pageFit, article2);
    }

    @Override
    public ViewGroup.LayoutParams computeImageLayout(int width, Article2 article2) {
        return image.getLayoutParams();
    }
}
