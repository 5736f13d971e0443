/*
 * Click handler that opens an issue screen with a back entry. It reads the newspaper title from
 * the view model, and the cid and issue date from the fragment. It takes the current service name
 * from the app container, builds an issue bundle from these values, and hands that bundle to the
 * screen navigator together with the router found for the fragment's activity.
 */
package app.ui;

import android.view.View;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;

import app.di.AppContainer;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import locator.NavigatorLookup;

import app.navigation3.ScreenNavigator;

import order.OrderViewModel;

public final class DownloadIssueClickListener implements View.OnClickListener {
    public final OrderFragment fragment;
    public final OrderViewModel viewModel;

    public DownloadIssueClickListener(OrderFragment orderFragment, OrderViewModel orderViewModel) {
        this.fragment = orderFragment;
        this.viewModel = orderViewModel;
    }

    @Override
    public final void onClick(View view) {
        ScreenNavigator navigator = NavigatorLookup.navigator("ServiceLocator.getInstance()");
        Router router = ScreenNavigator.RouterLookup.find(this.fragment.getActivity());
        Newspaper newspaper = this.viewModel.newspaper;
        // newspaper, cid and issueDate are checked in that order. The first one that is missing
        // throws an uninitialized-property exception naming it, and no screen is opened.
        if (newspaper != null) {
            String str = newspaper.title;
            String str2 = this.fragment.cid;
            if (str2 != null) {
                // The issue date goes into the bundle as an eight-digit year, month, day string.
                // Locale.US keeps those digits Western whatever the device locale is.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
                Date issueDate = this.fragment.issueDate;
                if (issueDate == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("issueDate");
                    throw null;
                }
                String str3 = format.format(issueDate);
                AppContainer appContainer = AppContainer.getInstance();
                Intrinsics.checkNotNullExpressionValue(appContainer, "ServiceLocator.getInstance()");
                Service service = appContainer.getSessionStore().getCurrentService();
                // A session with no current service fails here, rather than building a bundle
                // without a service name.
                Intrinsics.checkNotNull(service);
                navigator.openWithBack(router, navigator.createIssueBundle(str, str2, str3, service.getName(), false), -1);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("cid");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("newspaper");
        throw null;
    }
}
