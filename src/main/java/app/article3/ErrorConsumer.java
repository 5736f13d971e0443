/*
 * Packs twenty RxJava Consumer bodies into one class and chooses the body by the kind passed to
 * the constructor. Most kinds cast the value to Throwable and then print it, log it under a fixed
 * tag, report it through the container's dbHolder, or drop it. Kind 7 refreshes subscriptions for
 * a ServicePair, kind 14 rebuilds the shared default-locale set from JSON, and kind 15 clears the
 * catalog sync pending flag and passes sync events on. Each cast assumes the stream delivers the
 * matching type, and a mismatch throws ClassCastException.
 */
package app.article3;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.catalog.filters.SubscriptionHelper;
import app.bookmarks.LocaleFilter;
import app.di.AppContainer;
import app.events.AppEventBus;
import app.logging.AppLog;
import stateevents.ServicePair;
import app.sync.CatalogSyncCompleted;
import app.sync.CatalogSyncEvent;
import page.collections.PageSetChecker;

import java.util.HashSet;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {
    public static final ErrorConsumer printStackTrace = new ErrorConsumer(0);
    public static final ErrorConsumer logAccountDetails = new ErrorConsumer(1);
    public static final ErrorConsumer reportSessionError = new ErrorConsumer(2);
    public static final ErrorConsumer printStackTraceAlt = new ErrorConsumer(3);
    public static final ErrorConsumer logDeepLinkError = new ErrorConsumer(4);
    public static final ErrorConsumer logDownloadError = new ErrorConsumer(5);
    public static final ErrorConsumer logLibraryError = new ErrorConsumer(6);
    public static final ErrorConsumer reportRxError = new ErrorConsumer(7);
    public static final ErrorConsumer parseLocales = new ErrorConsumer(8);
    public static final ErrorConsumer enableLocaleDefaults = new ErrorConsumer(9);
    public static final ErrorConsumer ignoreError = new ErrorConsumer(10);
    public static final ErrorConsumer logRxException = new ErrorConsumer(11);
    public static final ErrorConsumer reportDownloadError = new ErrorConsumer(12);
    public static final ErrorConsumer logMyLibraryError = new ErrorConsumer(13);
    public static final ErrorConsumer ignoreThrowable = new ErrorConsumer(14);
    public static final ErrorConsumer handleCheckedError = new ErrorConsumer(15);
    public static final ErrorConsumer handleRetryError = new ErrorConsumer(16);
    public static final ErrorConsumer logDeepLinkFailure = new ErrorConsumer(17);
    public static final ErrorConsumer printStackTraceBeta = new ErrorConsumer(18);
    public static final ErrorConsumer ignoreDeepLinkError = new ErrorConsumer(19);
    /**
     * Values 0 to 18 have their own case. Every other value, including 19 used by
     * ignoreDeepLinkError, falls to the default, which casts to Throwable and does nothing more.
     */
    public final int kind;

    public ErrorConsumer(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((Throwable) obj).printStackTrace();
                return;
            case 1:
                // Logs through AppLog with the fixed tag "AccountDetails". Kinds 8, 12, 13 and 17
                // do the same with their own tags.
                AppLog.logThrowable("AccountDetails", (Throwable) obj);
                return;
            case 2:
                AppContainer.getInstance().dbHolder.report((Throwable) obj);
                return;
            case 3:
                ((Throwable) obj).printStackTrace();
                return;
            case 4:
                ((Throwable) obj).printStackTrace();
                return;
            case 5:
                ((Throwable) obj).printStackTrace();
                return;
            case 6:
                // Only the cast runs here, so a Throwable is dropped silently while any other
                // value type throws.
                Throwable th = (Throwable) obj;
                return;
            case 7:
                ServicePair servicePair = (ServicePair) obj;
                // Only the first element of the pair is used, as the argument to
                // SubscriptionHelper.refresh.
                SubscriptionHelper.refresh(servicePair.first);
                return;
            case 8:
                AppLog.logThrowable("DownloadService", (Throwable) obj);
                return;
            case 9:
                ((Throwable) obj).printStackTrace();
                return;
            case 10:
                Throwable th2 = (Throwable) obj;
                // The error is reported first and then printed, so it appears in both places.
                AppContainer.getInstance().dbHolder.report(th2);
                th2.printStackTrace();
                return;
            case 11:
                ((Throwable) obj).printStackTrace();
                return;
            case 12:
                AppLog.logThrowable("RX Exception", (Throwable) obj);
                return;
            case 13:
                Throwable th3 = (Throwable) obj;
                AppLog.logThrowable("MyLibraryController", th3);
                return;
            case 14:
                JsonElement jsonElement = (JsonElement) obj;
                // The shared set is replaced before parsing, so entries from earlier runs are gone
                // even if parsing fails or the key is missing.
                LocaleFilter.defaultLocales = new HashSet<>();
                // Gson's getAsJsonObject throws when the element is not a JSON object, which
                // leaves the new set empty.
                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                // Without a DefaultLocales key the set falls back to just "en". An empty array
                // leaves the set empty, because the return comes after the loop.
                if (asJsonObject.has("DefaultLocales")) {
                    JsonArray asJsonArray = asJsonObject.getAsJsonArray("DefaultLocales");
                    // For example, "fr-CA" becomes "fr" and "de" stays "de". Repeated languages
                    // such as "en-US" and "en-GB" collapse to one "en" in the HashSet.
                    for (int i2 = 0; i2 < asJsonArray.size(); i2++) {
                        // Keeps only the language part of each locale.
                        LocaleFilter.defaultLocales.add(asJsonArray.get(i2).getAsString().split("\\-")[0]);
                    }
                    return;
                }
                LocaleFilter.defaultLocales.add("en");
                return;
            case 15:
                CatalogSyncEvent syncEvent = (CatalogSyncEvent) obj;
                // The pending flag is cleared before anything is passed on. The event itself goes
                // to CatalogSyncEvent.subject, and then a fresh CatalogSyncCompleted goes to the
                // app event bus's subject.
                CatalogSyncEvent.pending = false;
                CatalogSyncEvent.subject.b(syncEvent);
                AppEventBus eventBus = AppEventBus.instance;
                CatalogSyncCompleted completed = new CatalogSyncCompleted();
                eventBus.subject.b(completed);
                return;
            case 16:
                PageSetChecker pageSetChecker = (PageSetChecker) obj;
                return;
            case 17:
                AppLog.logThrowable("DeepLink", (Throwable) obj);
                return;
            case 18:
                ((Throwable) obj).printStackTrace();
                return;
            default:
                Throwable th4 = (Throwable) obj;
                return;
        }
    }
}
