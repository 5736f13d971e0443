/*
 * Consumes reactive results for the payment options controller; the action code fixed at
 * construction says how to read the emitted value. Action 0 ignores the value and refetches the
 * current issue. Action 1 copies the service from a ServicePair into the issues response. The
 * remaining actions take loaded product options and store them, with billing info derived from
 * their in-app data, then refresh the products; the default action also resumes a saved purchase
 * step.
 */
package app.articledetail;

import com.evsanor.pressreader.android.registration.RegistrationConstants;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import stateevents.ServicePair;

import java.util.Objects;

public final class PaymentResultConsumer
    implements Consumer {
    public final int action;
    public final PaymentOptionsController controller;

    public PaymentResultConsumer(PaymentOptionsController presenter, int action) {
        this.action = action;
        this.controller = presenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                PaymentOptionsController presenter = this.controller;
                // The current issue is fetched again through billingFlow on the io scheduler and
                // handed to IssuesResponseHandler on the main thread.
                presenter.disposables.add(presenter.billingFlow.fetchIssues(presenter.issuesResponse.getCid(),
                        presenter.issuesResponse.getIssueDate(), presenter.issuesResponse.issueInfo,
                        presenter.issuesResponse.service, null, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new IssuesResponseHandler(presenter)));
                return;
            case 1:
                // Only the first element of the pair is used; it becomes the service that action 0
                // passes when it refetches this issue.
                this.controller.issuesResponse.service = ((ServicePair) obj).first;
                return;
            case 2: {
                PaymentOptionsController presenter2 = this.controller;
                PaymentOptionsController.ProductOptions options = (PaymentOptionsController.ProductOptions) obj;
                Objects.requireNonNull(presenter2);
                // billingInfo is rebuilt from the options' in-app info on each emission, replacing
                // any earlier value.
                presenter2.billingInfo = RegistrationConstants.toBillingInfo(options.iapInfo);
                presenter2.productOptions = options;
                presenter2.showProducts();
                presenter2.refreshProducts(options);
                return;
            }
            case 3: {
                PaymentOptionsController presenter4 = this.controller;
                PaymentOptionsController.ProductOptions options = (PaymentOptionsController.ProductOptions) obj;
                Objects.requireNonNull(presenter4);
                presenter4.billingInfo = RegistrationConstants.toBillingInfo(options.iapInfo);
                presenter4.productOptions = options;
                // Unlike action 2, this refreshes the products without calling showProducts first.
                presenter4.refreshProducts(options);
                return;
            }
            default: {
                PaymentOptionsController presenter3 = this.controller;
                PaymentOptionsController.ProductOptions options = (PaymentOptionsController.ProductOptions) obj;
                Objects.requireNonNull(presenter3);
                presenter3.billingInfo = RegistrationConstants.toBillingInfo(options.iapInfo);
                presenter3.productOptions = options;
                presenter3.showProducts();
                presenter3.refreshProducts(options);
                // resume the purchase step that was chosen before the options were loaded
                int mode = presenter3.purchaseMode;
                // Mode 1 shows purchase options, 2 starts a subscription purchase, 3 opens the
                // payment dialog and 4 opens a bundle purchase; any other value stops after the
                // refresh. PaymentClickListener stores modes 1 and 3.
                if (mode != 1) {
                    if (mode != 2) {
                        if (mode != 3) {
                            if (mode == 4) {
                                presenter3.openBundlePurchase();
                                return;
                            }
                            return;
                        }
                        presenter3.openPaymentDialog();
                        return;
                    }
                    presenter3.startSubscriptionPurchase();
                    return;
                }
                presenter3.showPurchaseOptions();
                return;
            }
        }
    }
}
