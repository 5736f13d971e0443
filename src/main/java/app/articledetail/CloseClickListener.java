/*
 * A click listener that closes the owning ArticleDetailsController by calling its finish() on
 * every click, whatever view was clicked.
 */
package app.articledetail;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {

    public final ArticleDetailsController owner;

    public CloseClickListener(ArticleDetailsController articleDetailsController) {
        this.owner = articleDetailsController;
    }

    @Override
    public final void onClick(View view) {
        this.owner.finish();
    }
}
