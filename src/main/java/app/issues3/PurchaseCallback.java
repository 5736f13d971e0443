/*
 * One purchase-result listener shared by five callers, told apart by the kind each constructor
 * sets: 0 for an issue opener, 1 for an article view, 2 for a smart-flow page, 3 for payment
 * confirmation and 4 for payment options. onResult casts target back to that caller's type. Kinds
 * 1 to 4 act only on success, while kind 0 handles both outcomes.
 */
package app.issues3;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import app.access.MyLibraryManager;
import analytics2.CompositeAnalyticsTracker;
import app.articledetail.PaymentConfirmationController;
import app.articledetail.PaymentOptionsController;
import app.di.AppContainer;
import app.logging.AppLog;
import registration2.DeferredAction;

public final class PurchaseCallback implements MyLibraryManager.InvokeCallbackListener {
    /**
     * Only the constructors set it, to 0 through 4; onResult treats any value outside 0 to 3 as
     * kind 4.
     */
    public final int kind;
    public final Object target;

    public PurchaseCallback(IssueOpener opener) {
        this.kind = 0;
        this.target = opener;
    }

    public PurchaseCallback(ArticleDetailsView view) {
        this.kind = 1;
        this.target = view;
    }

    public PurchaseCallback(SmartFlow smartFlow) {
        this.kind = 2;
        this.target = smartFlow;
    }

    public PurchaseCallback(PaymentConfirmationController controller) {
        this.kind = 3;
        this.target = controller;
    }

    public PurchaseCallback(PaymentOptionsController controller) {
        this.kind = 4;
        this.target = controller;
    }

    @Override
    public final void onResult(boolean success) {
        switch (this.kind) {
            case 0: {
                IssueOpener opener = (IssueOpener) this.target;
                // On success, the opener's follow-up is deferred behind the activity's Wi-Fi check
                // for the issue found by key and date. On failure, checkAndOpen runs at once with
                // the fallback listener.
                if (success) {
                    opener.activity.runWithWifiCheck(new DeferredAction(opener, success),
                            opener.libraryProvider.get().findByPrefixAndDate(opener.issueKey, opener.issueDate));
                } else {
                    opener.checkAndOpen(opener.activity, opener.fallbackListener, success, opener.isTrial,
                            opener.issueLoader.value);
                }
                return;
            }
            case 1: {
                ArticleDetailsView articleView = (ArticleDetailsView) this.target;
                if (success) {
                    // 8 is View.GONE, so the paywall button is hidden before the article reloads.
                    articleView.paywallButton.setVisibility(8);
                    articleView.loadArticle(true);
                }
                return;
            }
            case 2: {
                SmartFlow smartFlow = (SmartFlow) this.target;
                if (success) {
                    // success is true here, so the script is TextViewAPI.PurchaseComplete(true,0).
                    smartFlow.executeScript("TextViewAPI.PurchaseComplete(" + success + ",0)");
                }
                return;
            }
            case 3: {
                PaymentConfirmationController confirmation = (PaymentConfirmationController) this.target;
                if (success) {
                    CompositeAnalyticsTracker tracker = AppContainer.getInstance().analytics;
                    GetIssuesResponse priceResponse = confirmation.issuesResponse;
                    // Stays 0.0 if the lookup or parseFloat throws, for example on a missing or
                    // non-numeric price, since the exception is ignored. "5" becomes 5.0.
                    double price = 0.0;
                    try {
                        price = Float.parseFloat(priceResponse.attributes.get("price"));
                    } catch (Exception e) {
                    }

                    GetIssuesResponse currencyResponse = confirmation.issuesResponse;
                    // Stays empty if the lookup throws.
                    String currency = "";
                    try {
                        currency = currencyResponse.attributes.get("price-currency");
                    } catch (Exception e) {
                    }

                    tracker.trackEcommercePurchase(price, currency);
                    AppContainer.getInstance().analytics.trackSingleIssuePurchased();
                    AppLog.debug("Payment", "item purchased: " + confirmation.issuesResponse.getProductName()
                            + " " + confirmation.issuesResponse.getProductId());
                    confirmation.showReceipt();
                }
                return;
            }
            default: {
                PaymentOptionsController options = (PaymentOptionsController) this.target;
                if (success) {
                    AppLog.debug("Payment", "item purchased: " + options.issuesResponse.getProductName()
                            + " " + options.issuesResponse.getProductId());
                    // The issue is opened before the controller finishes with result -1 and no
                    // data.
                    options.openIssueAfterPurchase();
                    options.finish(-1, null);
                }
                return;
            }
        }
    }
}
