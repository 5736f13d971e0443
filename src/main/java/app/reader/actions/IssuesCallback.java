/*
 * Turns a library manager's issue lists into navigation. Regular issues open from the reader's
 * activity, and trial issues open on the router found for that activity, with false as the last
 * argument.
 */
package app.reader.actions;

import app.access.MyLibraryManager;
import app.di.AppContainer;
import app.navigation3.ScreenNavigator;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

public class IssuesCallback implements MyLibraryManager.IssuesListener {
    public final SmartFlow reader;

    public IssuesCallback(SmartFlow reader) {
        this.reader = reader;
    }

    @Override
    public void onIssuesReceived(GetIssuesResponse getIssuesResponse) {
        AppContainer.getInstance().getNavigator().openIssues(this.reader.activity, getIssuesResponse);
    }

    @Override
    public void onTrialIssuesReceived(GetIssuesResponse getIssuesResponse) {
        AppContainer.getInstance().getNavigator().openTrialIssues(ScreenNavigator.getRouter(this.reader.activity), getIssuesResponse, false);
    }
}
