/*
 * Fills a SubscriptionState from the attributes of subscription-status XML elements as a SAX
 * parser reaches them. Kind 0 handles the account element and copies plan, ids, counters, flags
 * and dates into the state; any other kind handles a bundle element. Risky parses sit in separate
 * try blocks, so a bad attribute is printed or logged and later attributes are still read.
 */
package app.catalog2;

import android.sax.StartElementListener;
import android.text.TextUtils;

import app.access.SubscriptionState;
import app.catalog.sync.BundleSelection;
import dates.DateUtils;
import app.logging.AppLog;
import org.xml.sax.Attributes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public final class SubscriptionListener implements StartElementListener {
    public final int kind;
    public final SubscriptionState status;

    @Override
    public final void start(Attributes attributes) {
        switch (kind) {
            case 0:
                status.plan = attributes.getValue("subscription-plan");
                String subscriptionId = attributes.getValue("subscription-id");
                status.subscriptionId = subscriptionId;
                if (subscriptionId != null) {
                    // The suffix is the last four characters of the decimal hash of the id:
                    // hashCode 123456789 gives 6789, a negative hash such as -98765 gives 8765,
                    // and a missing id gives 0000.
                    String hash = String.valueOf(subscriptionId.hashCode());
                    status.subscriptionIdSuffix = hash;
                    String current = status.subscriptionIdSuffix;
                    // Keeps only the last four characters of the hash.
                    status.subscriptionIdSuffix = hash.substring(current.length() - 4);
                } else {
                    status.subscriptionIdSuffix = "0000";
                }

                try {
                    // A missing or non-numeric status makes parseInt throw; the exception is
                    // printed and stateCode keeps its previous value.
                    status.stateCode = Integer.parseInt(attributes.getValue("subscription-status"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    status.accessCount = Integer.parseInt(attributes.getValue("remaining-free-credits"));
                    // Shares a try with the credits parse, so when remaining-free-credits is
                    // missing or not a number, balanceInIssues is not updated either.
                    status.balanceInIssues = "1".equals(attributes.getValue("balance-in-issues"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These flags are true only for the exact string 1, and absent attributes give
                // false; expiration-date-hidden below checks for true instead.
                status.isTrial = "1".equals(attributes.getValue("trial"));
                status.isGift = "1".equals(attributes.getValue("is-free"));
                try {
                    String str = attributes.getValue("expiration-date");
                    if (!TextUtils.isEmpty(str)) {
                        // A null or empty expiration-date leaves expiryDate unset; text not in
                        // yyyy-MM-dd form is printed and skipped.
                        status.expiryDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(str);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    if (TextUtils.isEmpty(attributes.getValue("subscription-family")))
                        AppLog.warn("SubscriptionService", "Empty subscription-family");
                } catch (Throwable e) {
                    AppLog.warn("SubscriptionService", "Error reading subscription-family: ".concat(String.valueOf(e)));
                    e.printStackTrace();
                }
                try {
                    // The value is read and discarded; only a failure while reading it is logged.
                    attributes.getValue("revenue-source");
                } catch (Throwable e) {
                    AppLog.warn("SubscriptionService", "Error reading revenue-source: ".concat(String.valueOf(e)));
                    e.printStackTrace();
                }
                status.unlimitedAccount = "1".equals(attributes.getValue("is-unlimited-account"));
                status.subscriptionBehaviour = attributes.getValue("subscription-behaviour");
                status.expirationDateHidden = "true".equals(attributes.getValue("expiration-date-hidden"));
                status.defaultCountry = attributes.getValue("current-country");
                status.subscriptionType = attributes.getValue("subscription-type");
                status.initialFreeTrial = "1".equals(attributes.getValue("initialFreeTrial"));
                break;
            default:
                try {
                    BundleSelection bundle = new BundleSelection(
                            attributes.getValue("bundle-id"),
                            "1".equals(attributes.getValue("is-free-trial-bundle")) || "1".equals(attributes.getValue("is-trial"))
                    );
                    // If parseDate throws or returns null, the exception reaches the catch below,
                    // so the bundle is logged as unprocessable and not stored.
                    bundle.lastUsed = DateUtils.parseDate(attributes.getValue("finish-date")).getTime();
                    ArrayList<BundleSelection> list = new ArrayList<>();
                    Objects.requireNonNull(status);
                    // Each bundle element assigns a new one-element list, replacing whatever
                    // subscriptions held before.
                    status.subscriptions = list;
                    list.add(bundle);
                } catch (Exception e) {
                    AppLog.error(ObjectCache.class.getSimpleName(), "Unable to process bundle info");
                }
                break;
        }
    }

    public SubscriptionListener(SubscriptionState status, int kind) {
        this.kind = kind;
        this.status = status;
    }
}
