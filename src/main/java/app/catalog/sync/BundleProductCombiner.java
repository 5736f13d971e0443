/*
 * Merges the bundle state and the product state into one resource of (product, bundle) pairs for
 * pairsSubject. The checks run in a fixed order: if either side is Empty the result is Empty, else
 * if either is loading it is Loading, else if either is an error it is a Failure built from both,
 * and only when both succeed are pairs built; any other mix gives Empty. Example: bundles Success
 * with products Loading gives Loading, and bundles Empty with products Failure gives Empty, since
 * emptiness is checked first.
 */
package app.catalog.sync;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;

import app.access.Resource;
import app.bundles.UserBundleProduct;
import app.content.AppUtilsKt;

public final class BundleProductCombiner<T1, T2, R> implements BiFunction {
    public static final BundleProductCombiner INSTANCE = new BundleProductCombiner<>();

    @Override
    public Object apply(Object first, Object second) {
        Resource a = (Resource) first;
        Resource b = (Resource) second;
        Resource result;
        if (!(a instanceof Resource.Empty) && !(b instanceof Resource.Empty)) {
            if (!AppUtilsKt.isLoading(a) && !AppUtilsKt.isLoading(b)) {
                if (!AppUtilsKt.isError(a) && !AppUtilsKt.isError(b)) {
                    if (AppUtilsKt.isSuccess(a) && AppUtilsKt.isSuccess(b)) {
                        // Pair every user product with the bundle whose id matches its product id
                        List pairs = new ArrayList<>();
                        // Each product takes the first bundle whose getCount() value equals its
                        // bundleProduct id; a product with no bundleProduct or no match is left
                        // out, and one bundle may pair with several products.
                        for (Object productItem : (Iterable) b.getData()) {
                            UserBundleProduct product = (UserBundleProduct) productItem;
                            Bundle match = null;
                            for (Object bundleItem : (Iterable) a.getData()) {
                                Bundle bundle = (Bundle) bundleItem;
                                int count = bundle.getCount();
                                BundleProduct bundleProduct = product.bundleProduct;
                                if (bundleProduct != null && count == bundleProduct.id) {
                                    match = bundle;
                                    break;
                                }
                            }
                            if (match != null) {
                                pairs.add(new Pair<>(product, match));
                            }
                        }
                        result = new Resource.Success<>(pairs, false, 2);
                    } else {
                        result = new Resource.Empty<>();
                    }
                } else {
                    result = new Resource.Failure<>(AppUtilsKt.errorMessageOf(a, b), AppUtilsKt.errorFlagOf(a, b), null, false, 12);
                }
            } else {
                result = new Resource.Loading<>();
            }
        } else {
            result = new Resource.Empty<>();
        }

        return result;
    }
}
