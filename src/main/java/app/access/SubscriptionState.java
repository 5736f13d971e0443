package app.access;

import app.catalog.sync.BundleSelection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SubscriptionState {
    public int accessCount;
    public String defaultCountry;
    public Date expiryDate;
    public String firstName;
    public boolean hasAccess;
    public boolean isActive;
    public boolean isAutoRenew;
    public boolean isCancelled;
    public boolean isTrial;
    public String lastName;
    public int stateCode;
    public List<? extends BundleSelection> subscriptions = new ArrayList<>();
    public String subscriptionCountry;
    public String userEmail;
    public String userToken;
    // What the subscription-status reply says besides the fields above.
    public String plan;
    public String subscriptionId;
    /** The last four digits of the subscription id's hash, as the account screen shows it. */
    public String subscriptionIdSuffix;
    public boolean balanceInIssues;
    public boolean unlimitedAccount;
    public String subscriptionBehaviour;
    public boolean expirationDateHidden;
    public String subscriptionType;
    public boolean initialFreeTrial;

    // Whole days left until the date; a partial last day counts as one
    public final long daysUntil(Date date) {
        if (date == null) {
            return 0;
        }
        long deltaMillis = date.getTime() - new Date().getTime();
        long dys = TimeUnit.MILLISECONDS.toDays(deltaMillis);
        return (dys == 0 && deltaMillis > 0) ? 1L : dys;
    }

    public final List<BundleSelection> getActiveSubscriptions() {
        List $this$filter$iv = this.subscriptions;
        Collection destination$iv$iv = new ArrayList();
        for (Object element$iv$iv : $this$filter$iv) {
            if (((BundleSelection) element$iv$iv).selected) {
                destination$iv$iv.add(element$iv$iv);
            }
        }
        return (List) destination$iv$iv;
    }

    public final String getSubscriptionCountry() {
        // A stored subscription country takes priority over defaultCountry.
        String countryCode = ServiceAccess.getUserSettings("ServiceLocator.getInstance()", "ServiceLocator.getInstan\u2026            .userSettings").defaultPrefs.getString("subscription_country", null);
        return countryCode == null ? this.defaultCountry : countryCode;
    }

    public final boolean canSubscribe() {
        return isSignedIn() && (hasActiveSubscription() || this.isAutoRenew) && !needsRenewal();
    }

    public final boolean hasActiveSubscription() {
        if (!getActiveSubscriptions().isEmpty()) {
            return true;
        }
        return false;
    }

    public final boolean isSignedIn() {
        // Signed in means stateCode is exactly 1.
        return this.stateCode == 1;
    }

    /**
     * Without an active subscription, renewal is needed only when auto-renew is on and the expiry
     * has passed or no access is left. With one, renewal is needed unless the user is signed in
     * and some selection's lastUsed is still in the future.
     */
    public final boolean needsRenewal() {
        if (!hasActiveSubscription()) {
            if (!this.isAutoRenew) {
                return false;
            }
            Date date = this.expiryDate;
            if (date != null && date.getTime() <= System.currentTimeMillis()) {
                return true;
            }
            return this.accessCount == 0;
        }
        if (isSignedIn()) {
            boolean canRenew = false;
            Iterable $this$any$iv = (ArrayList) getActiveSubscriptions();
            if (!($this$any$iv instanceof Collection) || !((Collection) $this$any$iv).isEmpty()) {
                for (Object element$iv : $this$any$iv) {
                    if (((BundleSelection) element$iv).lastUsed > System.currentTimeMillis()) {
                        canRenew = true;
                        break;
                    }
                }
            }
            if (canRenew) {
                return false;
            }
        }
        return true;
    }

    /**
     * The state holds nothing to go by: it failed to load (a negative state code) or lists no
     * subscriptions.
     */
    public final boolean isErrorOrEmpty() {
        return this.stateCode < 0 || this.subscriptions.isEmpty();
    }

    /** The store products the status lists as bought; bundles sold under them count as owned. */
    public List<purchases.SubscriptionProduct> items = new ArrayList<>();

    /** Whether the title was bought outright. */
    public boolean purchased;

    // The plan as the account screen shows it.
    public String title;
    /** Where the plan is paid when billing is handled outside the app; null otherwise. */
    public String externalPayment;
    public Date expirationDate;
    public boolean neverExpires;
    public boolean creditBased;
    public int credits;
    /** Where the account screen sends the user to manage this subscription; null when the status gives none. */
    public String manageUrl;
    /** The product of the current subscription, preselected when the payment options open. */
    public String productId;
    /** A free (gift) subscription, which does not renew; the status reply's is-free flag. */
    public boolean isGift;
}
