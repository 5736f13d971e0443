/*
 * Click handler that pops the current controller off the settings screen's router, going back one
 * step.
 */
package app.articledetail;

import android.view.View;

public final class RouterClickListener implements View.OnClickListener {

    public final SettingsFragment owner;

    public RouterClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.getRouter().popCurrentController();
    }
}
