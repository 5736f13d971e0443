/*
 * Reloads the publications list through its view model when the view it is attached to is clicked.
 */
package app.publications;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {

    public final PublicationsListController owner;

    public ReloadClickListener(PublicationsListController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PublicationsListController.viewModelOf(this.owner).reload();
    }
}
