/*
 * One BiConsumer serves two payment screens, and kind, fixed by the constructor, picks the branch:
 * 0 for PaymentConfirmationController and 1 for PaymentOptionsController. Only the first argument,
 * the issues response, is read.
 */
package app.articledetail;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import io.reactivex.Single;
import kk.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import ok.Functions;
import qk.ConsumerSingleObserver;

public final class IssuesResponseHandler implements BiConsumer {
    public final int kind;
    public final Object owner;

    public IssuesResponseHandler(PaymentConfirmationController paymentConfirmationController) {
        this.kind = 0;
        this.owner = paymentConfirmationController;
    }

    public IssuesResponseHandler(PaymentOptionsController paymentOptionsController) {
        this.kind = 1;
        this.owner = paymentOptionsController;
    }

    @Override
    public final void accept(Object t1, Object t2) {
        switch (this.kind) {
            // A non-null response's values are merged into the controller's stored response, and
            // the price details are rebound. A null response changes nothing.
            case 0: {
                PaymentConfirmationController controller = (PaymentConfirmationController) this.owner;
                GetIssuesResponse response = (GetIssuesResponse) t1;
                if (response != null) {
                    controller.issuesResponse.putValues(response.values);
                    controller.bindPriceDetails(controller.rootLayout, false);
                }
                return;
            }
            default: {
                PaymentOptionsController controller = (PaymentOptionsController) this.owner;
                GetIssuesResponse response = (GetIssuesResponse) t1;
                // A non-null response contributes its values, its bundles, which replace the
                // stored list, and its issues.
                if (response != null) {
                    controller.issuesResponse.putValues(response.values);
                    GetIssuesResponse issuesResponse = controller.issuesResponse;
                    issuesResponse.bundles = response.bundles;
                    issuesResponse.addIssues(response.issues);
                }
                // Product options load even when the response was null, using the service already
                // stored. The observer joins the controller's disposables, so it is cancelled
                // along with them.
                Single single = controller.loadProductOptions(controller.issuesResponse.service).observeOn(AndroidSchedulers.mainThread());
                PaymentResultConsumer consumer = new PaymentResultConsumer(controller, 3);
                Consumer onError = Functions.ON_ERROR_MISSING;
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(consumer, onError);
                single.subscribe(observer);
                controller.disposables.add(observer);
                return;
            }
        }
    }
}
