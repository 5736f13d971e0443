/*
 * On each filter state change, logs the event and rebuilds the hub list from the state's top-level
 * filters through updateList$default.
 */
package app.publications;

import app.logging.AppLog;
import app.search.HubState;

public final class ToolbarObserver implements androidx.lifecycle.Observer {
    public final PublicationsHubViewController host;

    public ToolbarObserver(PublicationsHubViewController publicationsHubController) {
        this.host = publicationsHubController;
    }

    @Override
    public void onChanged(Object o) {
        // The state must not be null, because topLevelFilters is read without a check.
        HubState.FilterData state = (HubState.FilterData) o;
        AppLog.d("PublicationsHub", "bindToolbar 2");
        PublicationsBaseController.updateList$default(this.host, state.topLevelFilters, false, 2, null);
    }
}
