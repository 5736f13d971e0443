/*
 * An article preview holder that adds only a DEFAULT_VALUE constant of zero.
 */
package app.feed;

import android.view.View;

public class ArticleViewHolder2 extends ArticlePreviewViewHolder {
    public static final int DEFAULT_VALUE = 0;

    public ArticleViewHolder2(View view) {
        super(view);
    }
}
