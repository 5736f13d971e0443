/*
 * A runnable posted from ArticleDetailsFragment.onCreateView that hands the toolbar found in the
 * inflated view to the fragment's ArticleDetailsView for coordinator setup.
 */
package app.articledetail;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.holamx.ipad.stdviewer.R;

public final class ToolbarSetupRunnable implements Runnable {

    public final View view;
    public final ArticleDetailsFragment fragment;

    public ToolbarSetupRunnable(View view, ArticleDetailsFragment articleDetailsFragment, ViewGroup viewGroup) {
        this.view = view;
        this.fragment = articleDetailsFragment;
    }

    @Override
    public final void run() {
        // Needs articleDetailsView to be set already, which holds because the runnable is posted
        // after that field is assigned.
        fragment.articleDetailsView.setupCoordinator((Toolbar) view.findViewById(R.id.toolbar));
    }
}
