/*
 * A ContextModule subclass whose constructor passes the fixed value 17 to its parent.
 */
package app.reading.article;

import app.module.ContextModule;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleOpener;

public class ArticleTask extends ContextModule {

    public ArticleTask(ArticleOpener contents) {
        super(17);
    }
}
