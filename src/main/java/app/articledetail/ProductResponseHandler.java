/*
 * A BiConsumer with two branches chosen by kind. Kind 0 holds a PaymentConfirmationController and
 * the bundle product it is showing, and refreshes that product from a response. Kind 1 holds a
 * PaymentOptionsController and a service, merges the response, then either orders the newspaper
 * directly or loads the product options. Only the first argument, the issues response, is read.
 */
package app.articledetail;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Single;
import kk.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import ok.Functions;
import qk.ConsumerSingleObserver;

public final class ProductResponseHandler implements BiConsumer {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ProductResponseHandler(PaymentConfirmationController paymentConfirmationController, BundleProduct bundleProduct) {
        this.kind = 0;
        this.owner = paymentConfirmationController;
        this.argument = bundleProduct;
    }

    public ProductResponseHandler(PaymentOptionsController paymentOptionsController, Service service) {
        this.kind = 1;
        this.owner = paymentOptionsController;
        this.argument = service;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                PaymentConfirmationController controller = (PaymentConfirmationController) this.owner;
                BundleProduct bundleProduct = (BundleProduct) this.argument;
                GetIssuesResponse response = (GetIssuesResponse) obj;
                if (response != null) {
                    List<BundleProduct> bundles = response.bundles;
                    if (bundles != null) {
                        Iterator<BundleProduct> iterator = bundles.iterator();
                        BundleProduct product;
                        // A linear search for the first bundle whose id equals the held product's
                        // id. For example, with bundle ids 4 and 7 and a held id of 7, the second
                        // bundle replaces controller.bundleProduct and the price details are
                        // rebound. A null response, null bundles or no match returns without
                        // changing anything.
                        do {
                            if (!iterator.hasNext()) {
                                return;
                            }
                            product = iterator.next();
                        } while (product.id != bundleProduct.id);
                        controller.bundleProduct = product;
                        controller.bindPriceDetails(controller.rootLayout, false);
                    }
                }
                return;
            }
            default: {
                PaymentOptionsController controller = (PaymentOptionsController) this.owner;
                Service service = (Service) this.argument;
                GetIssuesResponse response = (GetIssuesResponse) obj;
                SimpleDateFormat dateFormat = PaymentOptionsController.dateFormat;
                if (response != null) {
                    controller.issuesResponse.putValues(response.values);
                    GetIssuesResponse issuesResponse = controller.issuesResponse;
                    issuesResponse.bundles = response.bundles;
                    issuesResponse.addIssues(response.issues);
                    // If the stored values map "result" to the string "0", the newspaper is
                    // ordered and opened at once, and product options are not loaded. Any other
                    // value, a missing key or a null response falls through to loading options for
                    // the held service.
                    if ("0".equals(controller.issuesResponse.values.get("result"))) {
                        controller.orderAndOpenNewspaper(null);
                        return;
                    }
                }
                Single single = controller.loadProductOptions(service).observeOn(AndroidSchedulers.mainThread());
                // Uses result code 4, where the options branch of IssuesResponseHandler uses 3.
                // The observer is kept in the controller's disposables.
                PaymentResultConsumer consumer = new PaymentResultConsumer(controller, 4);
                Consumer onError = Functions.ON_ERROR_MISSING;
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(consumer, onError);
                single.subscribe(observer);
                controller.disposables.add(observer);
                return;
            }
        }
    }
}
