package app.home3;

import android.content.Context;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.base.BaseActivity;
import app.account3.ServiceLookup;
import app.issues3.BaseBinder;
import app.navigation3.ScreenNavigator;
import locator.NavigatorLookup;
import order.OrderViewModel;

/**
 * Ties the order screen's view model to the activity showing it: opening the issue and ordering
 * it need the activity, so the view model hands them to the binder attached now.
 */
public final class HomeBinder extends BaseBinder {
    public final OrderViewModel model;
    public final BaseActivity activity;
    public final Context context;

    public HomeBinder(OrderViewModel model, BaseActivity activity, Context context) {
        this.model = model;
        this.activity = activity;
        this.context = context;
    }

    /** Opens an issue that is already in the library. */
    public void openItem(MyLibraryItem item) {
        ScreenNavigator navigator = NavigatorLookup.navigator("ServiceLocator.getInstance()");
        context.startActivity(navigator.createIssueIntent(item));
    }

    /** Opens the issue's screen for the chosen date, which downloads it into the library. */
    public void orderIssue(OrderViewModel model) {
        ScreenNavigator navigator = NavigatorLookup.navigator("ServiceLocator.getInstance()");
        Newspaper newspaper = model.newspaper;
        String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(newspaper.issueDate);
        Service service = model.result.service;
        if (service == null) {
            service = ServiceLookup.getService("ServiceLocator.getInstance()");
        }
        navigator.openWithBack(ScreenNavigator.getRouter(activity),
                navigator.createIssueBundle(newspaper.title, newspaper.cid, date, service != null ? service.getName() : null, false), -1);
    }
}
