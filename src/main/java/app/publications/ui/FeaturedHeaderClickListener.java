/*
 * Forwards a click on the featured publications header to the header view's listener.
 */
package app.publications.ui;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.FeaturedPublicationsHeaderView;

public final class FeaturedHeaderClickListener implements View.OnClickListener {
    public final FeaturedPublicationsHeaderView headerView;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        // The listener is read at click time, so one set after this object was built still gets
        // the click; when it is null the click is ignored.
        FeaturedPublicationsHeaderView.HeaderListener listener = this.headerView.getListener();
        if (listener != null) {
            listener.onHeaderClick();
        }
    }

    public FeaturedHeaderClickListener(FeaturedPublicationsHeaderView headerView, boolean ignored) {
        this.headerView = headerView;
    }
}
