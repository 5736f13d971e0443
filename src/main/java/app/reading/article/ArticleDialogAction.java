/*
 * A NativeFlowItem that, when executed, closes its ArticleMenuPopup and then asks the same popup
 * to show the article actions for the article, item set and selection that were handed to the
 * superclass constructor.
 */
package app.reading.article;

import app.article.Article;
import flowitems.NativeFlowItem;
import selection.ArticleSelection;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;
import java.util.Set;

public class ArticleDialogAction extends NativeFlowItem {
    public final ArticleMenuPopup dialog;

    public ArticleDialogAction(ArticleMenuPopup dialog, Article article, ArticleSelection selection,
            Set items) {
        super(article, selection, items);
        this.dialog = dialog;
    }

    @Override
    public void execute() {
        dialog.dismiss();
        // The superclass fields are cast back to the types the constructor received.
        dialog.showArticleActions((Article) article, (Set) items, (ArticleSelection) selection);
    }
}
