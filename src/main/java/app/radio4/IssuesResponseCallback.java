package app.radio4;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import com.bluelinelabs.conductor.Router;

import app.access.MyLibraryManager;
import app.di.AppContainer;

import checks.NullChecks;

/**
 * Routes issue responses from the library manager to the logger, using this controller's activity
 * or dialog router.
 */
public final class IssuesResponseCallback implements MyLibraryManager.ResponseListener {

    public final RadioViewController fragment;
    public final AppContainer locator;

    @Override
    public void onIssuesLoaded(GetIssuesResponse response) {
        NullChecks.checkNotNullParameter(response, "response");
        AppContainer locator2 = this.locator;
        NullChecks.checkNotNullExpressionValue(locator2, "locator");
        locator2.getLogger().openIssues(this.fragment.getActivity(), response);
    }

    /**
     * Without a dialog router the response is silently ignored rather than failing.
     */
    @Override
    public void onIssuesDialog(GetIssuesResponse response) {
        NullChecks.checkNotNullParameter(response, "response");
        Router router = this.fragment.getDialogRouter();
        if (router != null) {
            AppContainer locator2 = this.locator;
            NullChecks.checkNotNullExpressionValue(locator2, "locator");
            locator2.getLogger().showIssuesDialog(router, response, false);
        }
    }
    public IssuesResponseCallback(RadioViewController radioViewController, AppContainer appContainer) {
        this.fragment = radioViewController;
        this.locator = appContainer;
    }
}
