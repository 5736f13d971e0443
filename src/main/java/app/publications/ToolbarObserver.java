package app.publications;

import app.logging.AppLog;
import app.search.PublicationsHubViewModel;

/**
 * Rebinds the hub toolbar whenever the state changes, using that state's feature flags.
 */
public final class ToolbarObserver<T> implements androidx.lifecycle.Observer {
    public final PublicationsHubViewController host;

    public ToolbarObserver(PublicationsHubViewController publicationsHubController) {
        this.host = publicationsHubController;
    }

    @Override
    public void onChanged(Object o) {
        PublicationsHubViewModel.State state = (PublicationsHubViewModel.State) o;
        AppLog.d("PublicationsHub", "bindToolbar 2");
        // State must not be null here, or reading its flags throws.
        ToolbarBinder.bindToolbar(this.host, state.featureFlags, false, 2, null);
    }
}
