/*
 * Opens the settings screen on the profile view's child router when a click arrives.
 */
package app.home;

import android.view.View;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.reading.nativeflow.flows.ProfileView;

import app.di.AppContainer;
import app.navigation3.ScreenNavigator;

public class ProfileSettingsClickListener implements View.OnClickListener {
    public final ProfileView profileView;

    public ProfileSettingsClickListener(final ProfileView profileView) {
        this.profileView = profileView;
    }

    @Override
    public void onClick(final View view) {
        final Router childRouter = ScreenNavigator.getChildRouter(this.profileView.getContext());
        // When the view's context yields no child router, the click is ignored.
        if (childRouter != null) {
            AppContainer.getInstance().getLogger().openSettings(childRouter);
        }
    }
}
