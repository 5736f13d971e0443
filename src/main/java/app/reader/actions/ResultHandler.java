/*
 * Feeds the results of the reader's background calls back to the page's script; the kind, fixed at
 * construction, decides how the value is read. Kinds 1, 3 and 5 take a success value. Kinds 2, 4
 * and any other kind take the matching Throwable and send the empty or failed form of the same
 * script call. Kind 0 takes a Boolean and has no error partner.
 */
package app.reader.actions;

import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import app.access.MyLibraryManager;
import app.article.DatedText;
import app.di.AppContainer;
import app.issues3.PurchaseCallback;
import app.navigation3.ScreenNavigator;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

public final class ResultHandler implements io.reactivex.functions.Consumer {
    public final int kind;
    public final SmartFlow reader;

    public ResultHandler(SmartFlow reader, int i) {
        this.kind = i;
        this.reader = reader;
    }

    @Override
    public final void accept(Object t) {
        SmartFlow smartFlow;
        switch (this.kind) {
            case 0:
                smartFlow = this.reader;
                Boolean bool = (Boolean) t;
                // The flag is stored before the script call; a Boolean formats as true or false,
                // which is a valid script literal.
                smartFlow.translationSupported = bool.booleanValue();
                smartFlow.runScript(String.format("TextViewAPI.ActionsConfig( {actionsSupported:{ translation:%s  }})", new Object[]{bool}));
                return;
            case 1:
                smartFlow = this.reader;
                List list = (List) t;
                // Kind 1 sends the reader's formatted profiles under a query built from the
                // issue's cid and issue code. Kind 2 sends the same query with an empty array.
                smartFlow.runScript(String.format("TextViewAPI.analyticProfile('cid=%s&issueDateString=%s', %s)", new Object[]{smartFlow.issue.getCid(), smartFlow.issue.getIssueCode(), smartFlow.formatProfiles(list)}));
                return;
            case 2:
                smartFlow = this.reader;
                Throwable th = (Throwable) t;
                smartFlow.runScript(String.format("TextViewAPI.analyticProfile('cid=%s&issueDateString=%s', [])", new Object[]{smartFlow.issue.getCid(), smartFlow.issue.getIssueCode()}));
                return;
            case 3:
                smartFlow = this.reader;
                DatedText datedText = (DatedText) t;
                // An empty or null text skips the library lookup and reports a failed purchase,
                // using the same script call as kind 4.
                if (!TextUtils.isEmpty(datedText.text)) {
                    MyLibraryManager manager = AppContainer.getInstance().createLibraryManager(ScreenNavigator.findActivity(smartFlow.activity));
                    String str = datedText.text;
                    Date date = datedText.date;
                    IssueDateInfo issueDateInfo = new IssueDateInfo(date);
                    Service service = smartFlow.service;
                    MyLibraryManager.LibraryEntry entry = manager.entry;
                    entry.cid = str;
                    entry.issueDateInfo = issueDateInfo;
                    entry.service = service;
                    // The entry is filled with the text as cid, the issue date and the reader's
                    // service, and is marked to open automatically. Both listeners are set before
                    // execute so that its results reach this reader.
                    entry.autoOpen = true;
                    manager.callback = new PurchaseCallback(smartFlow);
                    manager.issuesListener = new IssuesCallback(smartFlow);
                    manager.execute();
                    return;
                }
                smartFlow.runScript("TextViewAPI.PurchaseComplete(false,0)");
                return;
            case 4:
                smartFlow = this.reader;
                Throwable th2 = (Throwable) t;
                smartFlow.runScript("TextViewAPI.PurchaseComplete(false,0)");
                return;
            case 5:
                smartFlow = this.reader;
                // Kind 5 sends the formatted profiles under the configuration label; the default
                // kind sends an empty array under that label instead.
                smartFlow.runScript(String.format("TextViewAPI.analyticProfile('getConfiguration', %s)", new Object[]{smartFlow.formatProfiles((List) t)}));
                return;
            default:
                smartFlow = this.reader;
                Throwable th3 = (Throwable) t;
                smartFlow.runScript("TextViewAPI.analyticProfile('getConfiguration', [])");
                return;
        }
    }
}
