/*
 * Web-store variant of AppNavigation that shows purchase and external pages inside
 * KymWebViewerViewController instead of native screens. openSimpleController builds a purchase URL
 * from three inputs: the issue in its arguments, the catalog entry and the BUY label.
 * openExternalWebViewer finds the router for a context and hands the URL to openInitialController.
 * Because of this, registration links opened by openGetIssuesDetail in AppNavigation also land
 * here.
 */
package app.navigation2;

import android.content.Context;
import android.os.Bundle;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.oem.viewcontroller.kym.KymWebViewerViewController;

import app.articledetail.WebViewerFragment;
import stores.CatalogRepository;
import app.device.AppSettings;
import app.login.PurchaseLabels;
import app.navigation3.ScreenNavigator;
import app.navigation4.ViewControllerFactory;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.access.ServiceReachability;
import app.access.ServiceRepository;

public final class WebStoreNavigation extends AppNavigation
{
    public final PurchaseLabels purchaseLabels;
    public final CatalogRepository catalogRepository;

    public WebStoreNavigation(Context context,
                         AppSettings appConfiguration,
                         PurchaseLabels purchaseLabels,
                         CatalogRepository catalogRepository,
                         ServiceRepository service,
                         ServiceReachability serviceReachability,
                         ViewControllerFactory viewControllerFactory)
    {
        super(context, appConfiguration, service, serviceReachability, viewControllerFactory);
        this.purchaseLabels = purchaseLabels;
        this.catalogRepository = catalogRepository;
    }

    @Override
    public void openSimpleController(Router router, Bundle args)
    {
        GetIssuesResponse getIssuesResult;
        // Issue data is optional: with null args or no stored response, the newspaper id passed to
        // the catalog lookup is null.
        if (args != null)
            getIssuesResult = (GetIssuesResponse)args.getParcelable("get_issues_result");
        else
            getIssuesResult = null;

        String purchaseButtonLabel = purchaseLabels.getLabel(PurchaseLabels.Label.BUY);
        Bundle bundle = new Bundle();
        String newspaperId = getIssuesResult != null ? getIssuesResult.getCid() : null;
        Newspaper newspaper = catalogRepository.findNewspaper(newspaperId);
        // The publication segment falls back from storeId to title to the raw newspaper id, taking
        // the first that is not null.
        String publicationId = newspaper.storeId;
        if (publicationId == null) {
            publicationId = newspaper.title;
        }
        if (publicationId == null) {
            publicationId = newspaperId;
        }
        String date = null;
        if (getIssuesResult != null) {
            Date pubDate = getIssuesResult.getDate();
            if (pubDate != null) {
                // The date segment is eight digits, year then month then day, formatted in
                // Locale.US so the digits do not depend on the device locale.
                date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(pubDate);
            }
        }
        // The label is form-encoded so it fits in one path segment; for example, a label Buy now
        // becomes Buy+now.
        String encodedButtonLabel = URLEncoder.encode(purchaseButtonLabel);
        // Purchase page URL: publication / newspaper / issue date / button label
        String url = "https://www.store.example/appInterface/appPurchase/" + publicationId + "/" + newspaperId + "/" + date + "/" + encodedButtonLabel;
        bundle.putString(WebViewerFragment.EXTRA_URL, url);

        if (router != null)
        {
            // The URL reaches the web viewer in the Bundle under WebViewerFragment.EXTRA_URL.
            Controller controller = new KymWebViewerViewController(bundle);
            RouterTransaction rt = RouterTransaction.with(controller);
            rt.pushChangeHandler(createPushTransaction(true));
            router.pushController(rt);
        }
    }

    @Override
    public void openInitialController(Router router, Bundle arguments)
    {
        if (router != null)
        {
            Controller controller = new KymWebViewerViewController(arguments);
            RouterTransaction rt = RouterTransaction.with(controller);
            // No change handler is set on this transaction, unlike openSimpleController, which
            // uses createPushTransaction(true).
            router.pushController(rt);
        }
    }

    @Override
    public void openExternalWebViewer(Context context, String url) {
        // The router is looked up from the context, and the new Bundle holds only the URL.
        Router router = ScreenNavigator.RouterLookup.findRouter(context);
        Bundle args = new Bundle();
        args.putString(WebViewerFragment.EXTRA_URL, url);
        openInitialController(router, args);
    }
}
