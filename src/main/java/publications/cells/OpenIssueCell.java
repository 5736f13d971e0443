/*
 * Cover cell for a full Newspaper issue. When showDownloaded is set, opening it goes to the
 * subscribe or order screen for that issue instead of the inherited open action. That call passes
 * the router for the given context, the issue code, the current service's name, the issue date
 * formatted as yyyyMMdd, and the startReading flag. Otherwise the inherited open runs.
 */
package publications.cells;

import android.content.Context;

import app.navigation3.ScreenNavigator;
import app.account3.ServiceLocatorKt;
import app.search.PublicationViewModel;
import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class OpenIssueCell extends CoverCell {
    public final boolean showDownloaded;
    public final boolean startReading;
    public final Newspaper newspaperFull;
    public final PublicationViewModel viewModel;

    public OpenIssueCell(boolean showDownloaded, PublicationViewModel viewModel, Newspaper newspaperFull, io.reactivex.disposables.CompositeDisposable subscription, String baseUrl, int width, int height, boolean enablePressureActions, boolean hideTitle, boolean startReading) {
        // Same mask 384 as NewspaperCell, so the mode is All and animated images stay enabled.
        super(newspaperFull, subscription, baseUrl, width, height, enablePressureActions, hideTitle, false, null, 384);
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(newspaperFull, "newspaperFull");
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        this.showDownloaded = showDownloaded;
        this.viewModel = viewModel;
        this.newspaperFull = newspaperFull;
        this.startReading = startReading;
    }

    @Override // app.issuelist.OpenItemAction
    public void open(Context context, boolean animate) {
        if (this.showDownloaded) {
            Router router = ScreenNavigator.RouterLookup.findRouter(context);
            ScreenNavigator navigator = ServiceLocatorKt.locateService("ServiceLocator.getInstance()");
            String code = this.newspaperFull.code;
            Service service = this.viewModel.getService();
            // A missing service gives a null name rather than an exception.
            String name = service != null ? service.getName() : null;
            Date date = this.newspaperFull.issueDate;
            boolean startReading = this.startReading;
            // Locale.US keeps the digits ASCII whatever the device locale; the date becomes eight
            // digits, year then month then day, each zero-padded, and a null date is passed as
            // null.
            navigator.openSubscribeOrder(router, code, name, date != null ? new SimpleDateFormat("yyyyMMdd", Locale.US).format(date) : null, false, -1, null, true, startReading);
            return;
        }
        // Without showDownloaded, the superclass's open runs with the same context and animate
        // flag.
        super.open(context, animate);
    }
}
