/*
 * Article preview holder that adds no behaviour to its base class.
 */
package app.feed;

import android.view.View;

public class PlaceholderViewHolder extends ArticlePreviewViewHolder {
    public static final int DEFAULT_OFFSET = 0;

    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }

}
