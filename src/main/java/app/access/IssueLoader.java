/*
 * Background work for a library entry, run as a Callable in one of two modes chosen by type. Type
 * 0 works out the subscription state for the entry's service, first picking the newspaper's only
 * service when the entry has none. Any other type builds the get-issues request's XML parameters
 * from the entry, the purchase and device data, and sends the request. It then wraps the parsed
 * attributes and products in a GetIssuesResponse. On a "0" result it resyncs the library catalog
 * and waits briefly for the matching item to load. Both modes read and write the manager's shared
 * entry, so that entry must be set before call runs.
 */
package app.access;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.core.net.DateFormats;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.Callable;

import app.account.AttributeListListener;
import app.account.ElementAttrListener;
import app.task.ServiceLocator;
import stores.CatalogRepository;
import app.catalog2.AttributeMapListener;
import app.catalog2.IapProductParser;
import app.catalog2.SubscriptionApi;

public final class IssueLoader implements Callable {
    /**
     * 0 selects the subscription lookup; every other value selects the issue request.
     */
    public final int type;
    public final MyLibraryManager manager;

    @Override
    public final Object call() throws Exception {
        int i = this.type;
        // The request branch returns obj, which stays null when the entry has no issue date.
        Object obj = null;
        if (i == 0) {
            // Resolves the subscription state of the service the issue belongs to
            MyLibraryManager libraryManager = this.manager;
            MyLibraryManager.LibraryEntry libraryEntry = libraryManager.entry;
            Service entryService = libraryEntry.service;
            SubscriptionState subscriptionState;
            // With no service on the entry, one is taken from the catalog newspaper only when that
            // newspaper has exactly one service; otherwise null is passed to assignService.
            if (entryService == null) {
                Service service = null;
                Newspaper newspaper = libraryManager.catalogRepository.getNewspaper(libraryEntry.cid);
                if (((ArrayList) newspaper.getServices()).size() == 1) {
                    service = (Service) ((ArrayList) newspaper.getServices()).get(0);
                    obj = service;
                }
                MyLibraryManager.assignService(newspaper, service, new ArrayList<>(), libraryManager.entry);
                // The fetch reads entry.service after assignService has run, so it uses whatever
                // service that call left on the entry.
                subscriptionState = SubscriptionApi.fetchSubscriptionStatus(libraryManager.entry.service);
            } else {
                // A subscription state already stored on the entry is reused, and only a missing
                // one triggers a fetch.
                subscriptionState = libraryEntry.subscriptionState;
                if (subscriptionState == null) {
                    subscriptionState = SubscriptionApi.fetchSubscriptionStatus(entryService);
                }
            }
            return subscriptionState;
        } else {
            // Requests the issue from the server
            MyLibraryManager libraryManager = this.manager;
            MyLibraryManager.LibraryEntry libraryEntry = libraryManager.entry;
            IssueDateInfo issueDateInfo = libraryEntry.issueDateInfo;
            // With no issue date, nothing is requested.
            if (issueDateInfo != null) {
                String cid = libraryEntry.cid;
                Date date = issueDateInfo.date;
                boolean includeSupplements = libraryEntry.includeSupplements;
                Service service = libraryEntry.service;
                PurchaseReceipt purchase = libraryManager.purchase;
                boolean skipMessageQueue = libraryEntry.skipMessageQueue;
                HashMap<String, String> hashMap = new HashMap<>();
                // The parameters are a string of XML elements; for example, cid "abc" with
                // supplements gives
                // "<CID>abc</CID><issueDate>…</issueDate><include-supplements>1</include-supplements>",
                // with the date formatted by issueDateFormat.
                String sb = new StringBuilder().append("<CID>").append(cid).append("</CID><issueDate>")
                        .append(DateFormats.issueDateFormat().format(date))
                        .append("</issueDate>").append(includeSupplements ? "<include-supplements>1</include-supplements>" : "")
                        .toString();
                String sku;
                String token;
                // Purchase data is added only when the googleStore feature is on; otherwise sku
                // and token stay null, which later decides whether products are passed on.
                if (ServiceLocator.getInstance().getAppConfiguration().features.googleStore) {
                    sb = sb + "<google-store>1</google-store>";
                    if (purchase != null) {
                        sku = (String) purchase.a;
                        token = (String) purchase.b;
                        // sku and token are added only when both are non-null, and the user id
                        // only when it is also non-empty; each value is HTML-encoded before it is
                        // embedded.
                        if (sku != null && token != null) {
                            sb = sb + String.format("<sku>%s</sku>", TextUtils.htmlEncode(sku));
                            sb = sb + String.format("<token>%s</token>", TextUtils.htmlEncode(token));
                            if (!TextUtils.isEmpty((String) purchase.c)) {
                                sb = sb + String.format("<userid>%s</userid>", TextUtils.htmlEncode((String) purchase.c));
                            }
                        }
                    } else {
                        sku = null;
                        token = null;
                    }
                } else {
                    sku = null;
                    token = null;
                }
                if (skipMessageQueue) {
                    sb = sb + "<skip-message-queue>1</skip-message-queue>";
                }
                // Advertising and vendor ids are added only for services where isPressDisplay is
                // true.
                if (service.isPressDisplay()) {
                    sb = sb + "<advertising-id>" + ServiceLocator.getInstance().deviceInfo.advertisingId + "</advertising-id>";
                    sb = sb + "<vendor-id>" + ServiceLocator.getInstance().deviceInfo.vendorId + "</vendor-id>";
                    SharedPreferences sharedPreferences = ServiceLocator.getInstance().context.getSharedPreferences("BranchAnalytics", 0);
                    // The ForceUpdatingIds flag in the BranchAnalytics preferences is consumed
                    // once: it adds force-update-ids and is reset to false at once, so later
                    // requests omit it unless it is set again.
                    if (sharedPreferences.getBoolean("ForceUpdatingIds", false)) {
                        sb = sb + "<force-update-ids>1</force-update-ids>";
                        sharedPreferences.edit().putBoolean("ForceUpdatingIds", false).apply();
                    }
                }
                ServiceRequest serviceRequest = new ServiceRequest("get-issues", false, false);
                serviceRequest.extraParams = sb;
                // The parse listeners must be attached before performRequest: issue and
                // external-service attributes go into hashMap, product ids into linkedList and
                // bundle entries into linkedList2.
                serviceRequest.root.getChild("issue").setStartElementListener(new AttributeMapListener(hashMap));
                LinkedList linkedList = new LinkedList<>();
                LinkedList<BundleProduct> linkedList2 = new LinkedList<>();
                serviceRequest.root.getChild("products").getChild("product-id").setStartElementListener(new IapProductParser(date, linkedList));
                serviceRequest.root.getChild("internal-bundle-products").getChild("bundle").setStartElementListener(new AttributeListListener(linkedList2, 2));
                serviceRequest.root.getChild("external-service").setStartElementListener(new ElementAttrListener(hashMap));
                serviceRequest.performRequest(service, null, 30000);
                // In-app products are passed on only when some were parsed and sku and token are
                // both null; a request that sent a Google purchase gets a null product list even
                // if the server listed products.
                GetIssuesResponse getIssuesResponse = new GetIssuesResponse(hashMap, linkedList.size() > 0 && sku == null && token == null ? linkedList : null, linkedList2, service, includeSupplements, skipMessageQueue);
                getIssuesResponse.origin = libraryManager.origin;
                // A result attribute of "0" counts as success; any other value, or a missing one,
                // takes the else branch, which adds the newspaper title.
                if ("0".equals(hashMap.get("result"))) {
                    MyLibraryCatalog myLibraryCatalog = libraryManager.myLibraryCatalog;
                    Service currentService = libraryManager.entry.service;
                    // The sync holds the catalog's own monitor, so it cannot interleave with other
                    // code that synchronizes on the same catalog.
                    synchronized (myLibraryCatalog) {
                        myLibraryCatalog.sync(currentService, false);
                    }
                    MyLibraryManager.LibraryEntry currentEntry = libraryManager.entry;
                    // After the sync, the item is looked up again by cid and issue date.
                    MyLibraryItem findByPrefixAndDate = libraryManager.myLibraryCatalog.findByPrefixAndDate(currentEntry.cid, currentEntry.issueDateInfo.date);
                    if (findByPrefixAndDate != null) {
                        // Before waiting for it to load: an issue that opens once it is there (the
                        // opener's isTrial, its options' allowDownload) clears the item's active
                        // and pending-broadcast flags; a fetch that only downloads it (a cover's
                        // download icon) sets them, so its "Open" notification shows.
                        findByPrefixAndDate.isActive = !libraryManager.isTrial;
                        findByPrefixAndDate.busRegistrationPending = !libraryManager.isTrial;
                    }
                    // Waits up to five seconds for the library item to be loaded
                    for (long remaining = 5000L; !Thread.currentThread().isInterrupted() && findByPrefixAndDate != null && !findByPrefixAndDate.isLoaded()
                            && remaining > 0L; remaining -= 250L) {
                        // It polls every 250 ms, at most 20 times, and stops early once the item
                        // is loaded or absent or the thread is interrupted; an interrupt during
                        // the sleep throws InterruptedException out of call.
                        Thread.sleep(250L);
                    }
                } else {
                    CatalogRepository catalogRepository = libraryManager.catalogRepository;
                    MyLibraryManager.LibraryEntry currentEntry = libraryManager.entry;
                    Newspaper newspaper = catalogRepository.getServiceNewspaper(currentEntry.service, currentEntry.cid);
                    // On failure the response still gets an issue-title attribute, which is empty
                    // when the newspaper is not in the catalog.
                    getIssuesResponse.attributes.put("issue-title", newspaper != null ? newspaper.title : "");
                }
                obj = getIssuesResponse;
            }
            return obj;
        }
    }

    public IssueLoader(MyLibraryManager manager, int type) {
        this.type = type;
        this.manager = manager;
    }
}
