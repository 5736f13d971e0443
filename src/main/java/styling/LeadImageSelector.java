package styling;

import android.content.Context;

import app.article.Article;
import app.article.Article2;

/**
 * Picks the image shown at the top of an article on a screen of the given size: the article's
 * own lead image, else its largest image.
 */
public final class LeadImageSelector {
    public final Context context;
    public final int screenWidth;
    public final int screenHeight;

    public LeadImageSelector(Context context, int screenWidth, int screenHeight) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public Article2 select(Article article) {
        if (article.leadImage != null) {
            return article.leadImage;
        }
        return article.getLargestImage();
    }
}
