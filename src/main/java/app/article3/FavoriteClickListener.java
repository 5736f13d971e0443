/*
 * Handles clicks on the favourite button: when built with favorite true, it toggles the newspaper
 * view's favourite state and refreshes the icon, and when built with false, clicks do nothing.
 */
package app.article3;

import android.view.View;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.NewspaperView;

public final class FavoriteClickListener implements View.OnClickListener {
    public final NewspaperView.FavoriteStateConsumer owner;
    public final boolean favorite;

    @Override
    public final void onClick(View view) {
        NewspaperView.FavoriteStateConsumer handler = this.owner;
        boolean favorite = this.favorite;
        if (favorite) {
            NewspaperView newspaperView = handler.newspaperView;
            newspaperView.toggleFavourite();
            NewspaperView currentView = handler.newspaperView;
            // The icon is picked after toggleFavourite has run, so it follows the flag that call
            // left behind: filled when the issue is favourite, empty otherwise.
            currentView.favouriteButton.setImageResource(currentView.catalogIssue.favorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty_white);
        }
    }

    public FavoriteClickListener(NewspaperView.FavoriteStateConsumer owner, boolean favorite) {
        this.owner = owner;
        this.favorite = favorite;
    }
}
