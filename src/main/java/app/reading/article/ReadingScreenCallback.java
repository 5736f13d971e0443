/*
 * Holds the article menu popup as a listener for the page-set context view; no listener methods
 * are overridden here.
 */
package app.reading.article;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;

public class ReadingScreenCallback implements CreatePageSetContextView.Listener {
    public final ArticleMenuPopup owner;

    public ReadingScreenCallback(ArticleMenuPopup owner) {
        this.owner = owner;
    }
}
