/*
 * Article preview card that also shows a row of related stories. bind hands the article's
 * sub-articles to the stories view and forwards taps and long presses to the flow callbacks.
 * updatePlaceholder shrinks the placeholder and shifts the story cells sideways as the card
 * scrolls.
 */
package app.feed;

import android.view.View;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.views.RelatedStoriesView;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import app.article.Article;
import display.DensityUtils;
import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;
import ep.odyssey.ImageContext;
import feed.items.ArticleItem;

public class RelatedStoriesViewHolder extends ArticlePreviewViewHolder {
    public static final int DEFAULT_OFFSET = 0;
    public RelatedStoriesView relatedStories;

    @Override
    public void updatePlaceholder(int height) {
        if (this.placeholderView != null) {
            // The placeholder gets a fifth of the input and only ever shrinks. Inputs 500 then 400
            // set 100 then 80; a later 600 is ignored.
            int offset = height / 5;
            int lastHeight = this.lastHeight;
            if (lastHeight == -1 || lastHeight > offset) {
                this.lastHeight = offset;
                setPlaceholderHeight(offset);
            }
        }
        RelatedStoriesView relatedStoriesView = this.relatedStories;
        if (relatedStoriesView == null) {
            return;
        }
        int shift;
        if (height > 0) {
            // For a positive height the shift is height / 4 with exactly two stories, or height /
            // 3 otherwise, plus list width / 2.5. Height 300, three stories and a 1000 px list
            // give 100 + 400 = 500.
            int width = (int) (((double) relatedStoriesView.storiesList.getWidth()) / 2.5d);
            shift = (height / (relatedStoriesView.storiesList.getChildCount() == 2 ? 4 : 3)) + width;
        } else {
            shift = 0;
        }
        // Stories further back get a smaller shift, and only those already shifted move
        int childCount = Math.min(relatedStoriesView.storiesList.getChildCount(), 3);
        int i = 0;
        // Each child's translation is shift − 30dp × a counter that starts at min(count, 3) and
        // drops by one per child. With shift 500 and 30dp = 90, the children get 230, 320, 410.
        // The result becomes 0 when not positive, or when the child's current translation is not
        // above zero.
        while (i < relatedStoriesView.storiesList.getChildCount()) {
            int dp = DensityUtils.dp(30);
            int remaining = childCount - 1;
            int translation = shift - dp * childCount;
            if (translation <= 0 || !(relatedStoriesView.storiesList.getChildAt(i).getTranslationX() > 0.0f)) {
                translation = 0;
            }
            relatedStoriesView.storiesList.getChildAt(i).setTranslationX((float) translation);
            i++;
            childCount = remaining;
        }
    }

    @Override
    public void bind(Service service, ArticleItem articleItem, FlowBlockCallbacks flowBlockCallbacks, ImageContext imageContext, PageFitSelector pageFitSelector, SmartFlow.SmartFlowMode smartFlowMode) {
        super.bind(service, articleItem, flowBlockCallbacks, imageContext, pageFitSelector, smartFlowMode);
        // Layouts without the related_stories view skip story binding after the base bind.
        if (this.relatedStories == null) {
            return;
        }
        this.relatedStories.bindStories(articleItem.article.subArticles, pageFitSelector.width, new RelatedStoriesView.RelatedStoryListener() {

            @Override
            public void onStoryClick(Article article) {
                // A tap opens the story with its lead image; a long press also passes the pressed
                // view.
                flowBlockCallbacks.onArticleAction(article, article.leadImage);
            }

            @Override
            public void onStoryLongClick(Article article, View view) {
                flowBlockCallbacks.onArticleLongClick(article, view);
            }
        });
    }

    public RelatedStoriesViewHolder(View itemView) {
        super(itemView);
        this.relatedStories = itemView.findViewById(R.id.related_stories);
    }

}
