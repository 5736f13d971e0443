/*
 * Combines the feature state and the bundle state through combineResults; BundleFilterHandler
 * reads the result's data as a Pair of subscription state and bundle list.
 */
package app.catalog.sync;

import io.reactivex.functions.BiFunction;

import app.access.Resource;
import app.content.AppUtilsKt;

public final class StateMerger<T1, T2, R> implements BiFunction {
    public static final StateMerger INSTANCE = new StateMerger<>();

    @Override
    public Object apply(Object first, Object second) {
        Resource a = (Resource) first;
        Resource b = (Resource) second;
        return AppUtilsKt.combineResults(a, b);
    }
}
