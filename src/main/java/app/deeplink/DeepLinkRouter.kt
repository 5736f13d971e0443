/*
 * Turns an incoming deep-link Uri into an optional Intent and, along the way, applies app-wide
 * settings carried in its query string. resolveDeepLink runs one lambda per Uri that first unwraps
 * a pr_link, then tries fixed branches: jwt/token sign-in, download, order/open and publications.
 * It then tries a fallback set of paths (outside shared mode), then a purchase host, then applies
 * language, exit-button, wakelock and catalog-reload options. buildOrderIntent, buildViewIntent,
 * putNonEmptyExtra and getNormalizedPath are the shared helpers the branches call to pick a screen
 * and fill extras. The router reads and writes the injected AppSettings and the static authPending
 * flag.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.access.Holder
import app.catalog2.BackgroundTask
import app.catalog2.GiftAccess
import app.device.AppSettings
import app.logging.AppLog
import app.navigation3.ScreenNavigator
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.pressreader.android.deeplinking.HotspotIntent
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow
import fl.a_2
import jk.v_2
import rk.f_2
import rk.i_2
import singles.CallableObservable
import wk.n_2
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class DeepLinkRouter(
    val appConfig: AppSettings,
    val navigation: ScreenNavigator,
    val myLibrary: MyLibraryCatalog
) {

    companion object {
        /**
         * Process-wide flag shared by all router instances; resolveDeepLink sets it to true
         * whenever a jwt or token link is handled, and it is volatile so other threads see the
         * write.
         */
        @Volatile
        @JvmField
        var authPending = false
    }

    /**
     * A null uri returns a Holder built with no argument and changes no settings; every other uri
     * goes through the routing lambda below, which always produces a Holder, with a null Intent
     * when nothing matched.
     */
    fun resolveDeepLink(uri: Uri?): v_2<Holder<Intent?>> {
        if (uri == null) {
            return n_2(Holder<Intent?>())
        } else {
            // Query parameters may carry credentials, so only the location is logged
            AppLog.d("DeepLink", "deepCommandUri: ${uri.buildUpon().clearQuery().build()}")

            // Only https links are handed to DeepLinkResolver, given this router, before routing;
            // links with any other scheme reach the lambda unchanged.
            var observable: v_2<Uri> = n_2(uri)
            if ("https" == uri.scheme) {
                observable = observable.l(DeepLinkResolver(this))
            }

            return observable
                .q(a_2.c)
                .p {
                    // The lambda reassigns uri, so every later branch reads parameters from the
                    // unwrapped pr_link target rather than from the outer link.
                    var uri = it

                    // pr_link carries the actual link, either absolute or relative to the current host
                    if (!TextUtils.isEmpty(uri.getQueryParameter("pr_link"))) {
                        val pr_link = uri.getQueryParameter("pr_link")
                        uri = if (pr_link != null && pr_link.contains("://")) {
                            Uri.parse(pr_link)
                        } else {
                            Uri.parse(uri.scheme + "://" + uri.host + "/" + pr_link)
                        }
                    }

                    // Read once before any branch runs, so a "shared" link switches shared mode on
                    // for later calls while this call still enters the fallback block.
                    val useFallbackOnUnresolved = !appConfig.appMode.isSharedMode
                    var intent: Intent? = null
                    val normalizedPath = getNormalizedPath(uri)

                    // The jwt branch wins over every path branch, so any link with a non-empty jwt
                    // ends here; the intent becomes HotspotIntent in the same pass, and the return
                    // of the task chain is discarded.
                    if (!TextUtils.isEmpty(uri.getQueryParameter("jwt"))) {
                        val jwt = uri.getQueryParameter("jwt")!!
                        authPending = true
                        i_2(CallableObservable(BackgroundTask(GiftAccess.GiftCampaign(), "jwt", jwt), 1).z(a_2.c))
                            .h(1L, TimeUnit.SECONDS)
                            .m(a_2.c)
                            .t(a_2.c)
                            .b(f_2(ServiceStartAction.instance))
                            .n()
                            .i(ResetFlagAction.instance)
                            .f()
                        intent = HotspotIntent()
                    } else if (!TextUtils.isEmpty(uri.getQueryParameter("token"))) {
                        // A token parameter is treated exactly like jwt: its value is still sent
                        // to the background task under the key "jwt".
                        val jwt = uri.getQueryParameter("token")!!
                        authPending = true
                        i_2(CallableObservable(BackgroundTask(GiftAccess.GiftCampaign(), "jwt", jwt), 1).z(a_2.c))
                            .h(1L, TimeUnit.SECONDS)
                            .m(a_2.c)
                            .t(a_2.c)
                            .b(f_2(ServiceStartAction.instance))
                            .n()
                            .i(ResetFlagAction.instance)
                            .f()
                        intent = HotspotIntent()
                    } else if ("download".equals(normalizedPath, true)) {
                        // Only non-empty cid and date values become extras; absent ones are
                        // skipped by putNonEmptyExtra.
                        intent = buildViewIntent(navigation.routes.downloadView())
                        putNonEmptyExtra(
                            intent,
                            "new_order_cid",
                            uri.getQueryParameter("cid")
                        )
                        putNonEmptyExtra(
                            intent,
                            "new_order_date",
                            uri.getQueryParameter("date")
                        )
                    } else if ("order".equals(normalizedPath, true)
                        || ("open".equals(normalizedPath, true) && TextUtils.isEmpty(uri.getQueryParameter("article_id")))
                    ) {
                        // "open" reaches this branch only without an article_id; with one, no
                        // branch here or in the fallback block matches "open".
                        val documentId = uri.getQueryParameter("document-id")
                        if (documentId != null) {
                            // Library entries are looked up by the document id with a "doc_id_"
                            // prefix; a found entry opens directly, otherwise the publications
                            // screen gets the raw id as an extra.
                            val doc = myLibrary.findById("doc_id_" + documentId)
                            intent = if (doc != null) {
                                navigation.createIssueIntent(doc)
                            } else {
                                buildViewIntent(navigation.routes.publicationsView()).apply {
                                    putExtra("document_id", documentId)
                                }
                            }
                        } else {
                            // spcontentid stands in when cid is missing, and a missing date
                            // becomes an empty string so buildOrderIntent skips date parsing.
                            var cid = uri.getQueryParameter("cid")
                            if (cid == null)
                                cid = uri.getQueryParameter("spcontentid")
                            var issueDate = uri.getQueryParameter("date")
                            if (issueDate == null)
                                issueDate = ""

                            intent = buildOrderIntent(
                                normalizedPath, cid, issueDate, uri.getQueryParameter(
                                    "forceDownload"
                                )
                            )
                        }
                    } else if ("publications".equals(normalizedPath, true)) {
                        intent = buildViewIntent(navigation.routes.publicationsView())
                        val params = ArrayList<String>()
                        // Only the five mapped names are copied, each under its intent key; other
                        // parameters are ignored.
                        for (name in uri.queryParameterNames) {
                            if (name != null) {
                                val nameForIntent: String?
                                when (name) {
                                    "type" -> nameForIntent = "publication_type"
                                    "category" -> nameForIntent = "category"
                                    "language" -> nameForIntent = "language_iso_code"
                                    "region" -> nameForIntent = "region"
                                    "country" -> nameForIntent = "countrycode"
                                    else -> nameForIntent = null
                                }
                                if (nameForIntent != null) {
                                    // A mapped name is recorded in params even when its value is
                                    // empty, though putNonEmptyExtra then puts no value for it.
                                    params.add(nameForIntent)
                                    putNonEmptyExtra(intent, nameForIntent, uri.getQueryParameter(name))
                                }
                            }
                            // The sequence extra is rewritten on every loop pass, so after the
                            // loop it holds all mapped intent keys in the order the query listed
                            // them; with no query parameters it is never set.
                            intent.putExtra("sequence", params.toTypedArray())
                        }
                    }

                    // Further paths are only resolved outside of shared mode
                    if (intent == null && useFallbackOnUnresolved) {
                        val path = getNormalizedPath(uri)
                        // hotspot_map matches only when the map option is on in settings;
                        // otherwise the link falls through to the other fallback paths.
                        if ("hotspot_map".equals(path, true)
                            && appConfig.navigationOptions.isHotspotMapEnabled
                        ) {
                            intent = buildViewIntent(navigation.routes.hotspotMapView())
                            putNonEmptyExtra(intent, "search", uri.getQueryParameter("search"))
                            for (key in arrayOf("northEastLat", "northEastLng", "southWestLat", "southWestLng")) {
                                val value = uri.getQueryParameter(key)
                                if (value != null && !value.isEmpty()) {
                                    try {
                                        // A non-numeric bound throws NumberFormatException, which
                                        // is printed and skips only that key, so the remaining
                                        // bounds are still added.
                                        intent.putExtra(key, value.toDouble())
                                    } catch (e: Throwable) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        } else if ("channel".equals(path, true)) {
                            intent = buildViewIntent(navigation.routes.smartFlowView())
                            putNonEmptyExtra(intent, "mode", SmartFlow.SmartFlowMode.Profile.name)
                            putNonEmptyExtra(intent, "profileId", uri.getQueryParameter("profileId"))
                            putNonEmptyExtra(intent, "bookmarkId", uri.getQueryParameter("bookmarkId"))

                        } else if ("sign-in".equals(path, true)) {
                            intent = buildViewIntent(navigation.routes.signInView())
                            putNonEmptyExtra(intent, "username", uri.getQueryParameter("user-name"))
                            putNonEmptyExtra(intent, "password", uri.getQueryParameter("password"))
                            putNonEmptyExtra(intent, "SERVER_URL", uri.getQueryParameter("server"))
                            putNonEmptyExtra(intent, "provider", uri.getQueryParameter("provider"))
                        } else if ("shared".equals(path, true)) {
                            // No intent is built for "shared": the link only switches shared mode
                            // on and turns off account adding, sharing, votes, comments and
                            // bookmarks.
                            appConfig.appMode.isSharedMode = true

                            val sdkMode = appConfig.sdkModeOptions
                            sdkMode.canAddAccount = false
                            sdkMode.disableSuggestInstallPressReader = true

                            val featureFlags = appConfig.featureFlags
                            featureFlags.isHideSharing = true
                            featureFlags.isVoteEnabled = false
                            featureFlags.isCommentsEnabled = false
                            featureFlags.isBookmarksEnabled = false
                        } else if ("issue_gift".equals(path, true)) {
                            intent = buildViewIntent(navigation.routes.smartFlowView())
                            putNonEmptyExtra(intent, "mode", SmartFlow.SmartFlowMode.Profile.name)
                            putNonEmptyExtra(intent, "profileId", uri.getQueryParameter("profileId"))
                            putNonEmptyExtra(intent, "bookmarkId", uri.getQueryParameter("bookmarkId"))
                            putNonEmptyExtra(intent, "campaignId", uri.getQueryParameter("campaignId"))
                            putNonEmptyExtra(intent, "cid", uri.getQueryParameter("cid"))
                        } else if ("news_feed" == path) {
                            intent = buildViewIntent(navigation.routes.smartFlowView())
                            putNonEmptyExtra(intent, "mode", SmartFlow.SmartFlowMode.TopNews.name)
                            putNonEmptyExtra(intent, "articleId", uri.getQueryParameter("articleId"))
                        } else if ("open-web-page".equals(path, true)) {
                            val url = uri.getQueryParameter("url")
                            if (url != null) {
                                // The web page intent is a plain ACTION_VIEW on the url parameter,
                                // with no routing extra; without a url the intent stays null.
                                intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(url)
                            }
                        } else if ("campaign".equals(path, true)) {
                            intent = buildViewIntent(navigation.routes.campaignView())
                            putNonEmptyExtra(intent, "id", uri.getQueryParameter("id"))

                        } else if ("fensator-details".equals(path, true) || "fensator-try".equals(path, true)) {
                            intent = buildViewIntent(navigation.routes.publicationsView())
                            // trial_path carries the normalized path itself, so the screen can
                            // tell the details link from the try link.
                            putNonEmptyExtra(intent, "trial_path", path)
                        }
                    }

                    // Purchase links are matched on the host, not the path, and only when both the
                    // app mode and the build allow purchases.
                    if (intent == null && appConfig.appMode.isPurchaseLinksEnabled && appConfig.appBuild.isPurchaseEnabled) {
                        when (uri.host) {
                            "purchase" -> {
                                // maincid stands in when cid is missing; the order parameter is
                                // passed where buildOrderIntent expects forceDownload.
                                var cid = uri.getQueryParameter("cid")
                                if (cid == null)
                                    cid = uri.getQueryParameter("maincid")
                                var issueDate = uri.getQueryParameter("date")
                                if (issueDate == null)
                                    issueDate = ""
                                intent = buildOrderIntent(
                                    uri.host,
                                    cid,
                                    issueDate,
                                    uri.getQueryParameter("order")
                                )
                            }
                        }
                    }

                    // The language, exit_button and wakelock options below apply whether or not an
                    // intent was found.
                    val language = uri.getQueryParameter("language")
                    if (language != null) {
                        if (TextUtils.isEmpty(language)) {
                            // An empty language parameter clears the app locale back to null; an
                            // absent one leaves it untouched.
                            appConfig.appLocale = null
                        } else {
                            val delimIndex = language.indexOf("-")
                            // "en-GB" splits into Locale("en", "GB"); a leading dash as in "-GB"
                            // gives index 0, so the whole string becomes the language.
                            if (delimIndex > 0) {
                                appConfig.appLocale = Locale(
                                    language.substring(0, delimIndex),
                                    language.substring(delimIndex + 1)
                                )
                            } else {
                                appConfig.appLocale = Locale(language)
                            }
                        }

                        appConfig.applyLocale()
                    }

                    val exitButton = uri.getQueryParameter("exit_button")
                    if (!TextUtils.isEmpty(exitButton)) {
                        appConfig.sdkModeOptions.exitButtonText = exitButton
                    }

                    if ("on" == uri.getQueryParameter("wakelock")) {
                        appConfig.sdkModeOptions.forceWakeLock = true
                    }

                    // The catalog-reload flag is put only when some intent was built, and only for
                    // the exact value "1".
                    if (intent != null && "1" == uri.getQueryParameter("reloadCatalog")) {
                        intent.putExtra("reloadCatalog", true)
                    }

                    Holder<Intent?>(intent)
                }
        }
    }

    /**
     * Picks between opening a library issue, the order screen and the download screen; a library
     * match needs both a non-empty cid and a date that parses.
     */
    fun buildOrderIntent(action: String?, cid: String?, date: String?, forceDownload: String?): Intent {
        var publicationDate: Date? = null
        if (!TextUtils.isEmpty(date)) {
            try {
                // Slashes and dashes are removed first, so yyyy/MM/dd, yyyy-MM-dd and yyyyMMdd all
                // parse; a parse failure is printed and leaves publicationDate null, which skips
                // the lookup.
                publicationDate = SimpleDateFormat("yyyyMMdd", Locale.US)
                    .parse(date!!.replace("/", "").replace("-", ""))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        val matchedItem = if (!TextUtils.isEmpty(cid) && publicationDate != null) {
            myLibrary.findByPrefixAndDate(cid, publicationDate)
        } else {
            null
        }

        val o40Intent: Intent
        // An offline-available match opens the issue directly, and action and forceDownload are
        // then ignored.
        if (matchedItem != null && matchedItem.isAvailableOffline()) {
            o40Intent = navigation.createIssueIntent(matchedItem)
        } else {
            // In this branch a non-null match is never available offline, so the order screen is
            // chosen only when nothing matched and the action is not "open"; for example "order"
            // with no match gives the order view, while "open", or any action with an unavailable
            // match, gives the download view.
            val view = if (!"open".equals(action, true)
                && (matchedItem == null || matchedItem.isAvailableOffline())
            ) {
                navigation.routes.orderView()
            } else {
                navigation.routes.downloadView()
            }
            o40Intent = buildViewIntent(view).apply {
                // forceDownload is true only for the exact string "1"; null or any other value
                // gives false.
                putExtra("forceDownload", "1" == forceDownload)
                putNonEmptyExtra(this, "new_order_cid", cid)
                putNonEmptyExtra(this, "new_order_date", date)
            }
        }
        return o40Intent
    }

    /**
     * Builds an Intent with no action or component; the screen is named only by the
     * forceOpenViewController extra, which is left out when action is null or empty.
     */
    fun buildViewIntent(action: String?) = Intent().apply {
        putNonEmptyExtra(this, "forceOpenViewController", action)
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so neither ever overwrites or adds an
     * extra.
     */
    fun putNonEmptyExtra(intent: Intent, key: String, value: String?) {
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra(key, value)
        }
    }

    /**
     * Strips every "google_index" and every slash, so "/google_index/order/" becomes "order" and
     * "/a/b" becomes "ab"; a null path stays null and then matches no branch.
     */
    fun getNormalizedPath(uri: Uri): String? {
        var answer: String? = uri.path
        if (!TextUtils.isEmpty(answer)) {
            answer = answer!!.replace("google_index", "").replace("/", "")
        }
        return answer
    }
}
