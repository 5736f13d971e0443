/*
 * Serves the hub view model's scroll-to-top flag. When the flag is true, the hub list scrolls to
 * its first item, the app bar expands, and false is written back to the flag.
 */
package app.publications;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class ScrollToTopObserver implements androidx.lifecycle.Observer {
    public final PublicationsHubViewController host;

    public ScrollToTopObserver(PublicationsHubViewController publicationsHubController) {
        this.host = publicationsHubController;
    }

    @Override
    public void onChanged(Object o) {
        Boolean bool = (Boolean) o;
        if (bool.booleanValue()) {
            PublicationsHubViewController publicationsHubController = this.host;
            RecyclerView recyclerView = publicationsHubController.recyclerView;
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            AppBarLayout appBarLayout = publicationsHubController.appBarLayout;
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true);
            }
            // Writing false makes each true a one-shot request. The false value comes back here
            // and is ignored, so a later true scrolls again. The flag is reset even when both
            // views are null.
            PublicationsHubViewController.viewModelOf(this.host).getScrollToTop().setValue(Boolean.FALSE);
        }
    }
}
