/*
 * Slides the masthead sideways as the app bar collapses, in proportion to how far it has
 * collapsed.
 */
package app.publications;

import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener  {

    public final PublicationDetailsController owner;

    public AppBarOffsetListener(PublicationDetailsController owner) {
        this.owner = owner;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // Skipping a zero scroll range avoids dividing by zero; when the bar cannot collapse,
        // nothing moves.
        if (totalScrollRange != 0) {
            PublicationDetailsController controller = this.owner;
            // Shift the masthead in proportion to how far the app bar is collapsed.
            float scale = Math.abs(offset / (float) totalScrollRange);
            TextView mastheadView = controller.mastheadView;
            if (mastheadView != null) {
                mastheadView.setTranslationX(scale * controller.mastheadToolbarOffset);
            }
        }
    }
}
