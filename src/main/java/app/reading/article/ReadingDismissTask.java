/*
 * A flow item built from an article, a selection and a set; when run, it closes its popup and
 * opens the popup's collection picker, passing itself.
 */
package app.reading.article;

import app.article.Article;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;

import flowitems.NativeFlowItem;

import selection.ArticleSelection;

import java.util.Set;

public class ReadingDismissTask extends NativeFlowItem {
    public final ArticleMenuPopup owner;

    public ReadingDismissTask(ArticleMenuPopup owner, Article article, ArticleSelection selection, Set set) {
        super(article, selection, set);
        this.owner = owner;
    }

    @Override
    public void run() {
        // The popup is dismissed before the picker opens.
        owner.dismiss();
        owner.openCollectionPicker(this);
    }
}
