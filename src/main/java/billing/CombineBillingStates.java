/*
 * Merges a subscription-state resource with a bundle-pair resource into one CompositeState
 * resource. Outcomes are chosen in a fixed order: Empty if either input is Empty, else Loading if
 * either is loading, else Failure if either failed, else Success when both succeeded, and Empty
 * otherwise.
 */
package billing;

import java.util.ArrayList;

import u5.d1_2;

import app.access.Resource;
import app.access.SubscriptionState;
import app.bundles.UserBundleProduct;
import app.content.AppUtilsKt;

public final class CombineBillingStates<T1, T2, R> implements mk.c_2 {

    public static final CombineBillingStates INSTANCE = new CombineBillingStates<>();

    @Override
    public Object a(Object first, Object second) {
        Resource t1 = (Resource) first;
        Resource t2 = (Resource) second;
        Resource result;
        d1_2.n(t1, "t1");
        d1_2.n(t2, "t2");
        if ((t1 instanceof Resource.Empty) || (t2 instanceof Resource.Empty)) {
            result = new Resource.Empty<>();
        } else {
            if ((AppUtilsKt.isLoading(t1) || AppUtilsKt.isLoading(t2))) {
                result = new Resource.Loading<>(null, false, 3);
            } else {
                if ((AppUtilsKt.isError(t1) || AppUtilsKt.isError(t2))) {
                    result = new Resource.Failure<>(AppUtilsKt.errorMessageOf(t1, t2), AppUtilsKt.errorFlagOf(t1, t2), null, false, 12);
                } else {
                    // On success the second input's data must be non-null and iterable of pairs
                    // whose first element is a UserBundleProduct. Only pairs whose bundle product
                    // is auto-renewable are kept.
                    if ((AppUtilsKt.isSuccess(t1) && AppUtilsKt.isSuccess(t2))) {
                        SubscriptionState data = (SubscriptionState) t1.getData();
                        Object data2 = t2.getData();
                        d1_2.l(data2);
                        Iterable iterable = (Iterable) data2;
                        ArrayList arrayList = new ArrayList<>();
                        for (Object next : iterable) {
                            kotlin.Pair it = (kotlin.Pair) next;
                            if (((UserBundleProduct) it.getFirst()).bundleProduct.isAutoRenewable) {
                                arrayList.add(next);
                            }
                        }
                        result = new Resource.Success<>(new BillingViewModel.CompositeState(data, arrayList), false, 2);
                    } else {
                        result = new Resource.Empty<>();
                    }
                }
            }
        }
        return result;
    }
}
