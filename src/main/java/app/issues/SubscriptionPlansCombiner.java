/*
 * Joins three reactive results into one IssueSubscriptions: a plan list, a SparseArray of field
 * data and a map of SKU details. Before building the result, it stores the SKU map on the view
 * model's issue response, and the result also receives that same issue response.
 */
package app.issues;

import android.util.SparseArray;

import java.util.List;
import java.util.Map;

import io.reactivex.functions.Function3;

public final class SubscriptionPlansCombiner<T1, T2, T3, R> implements Function3 {
    public final PaymentViewModel viewModel;

    public SubscriptionPlansCombiner(PaymentViewModel paymentViewModel) {
        this.viewModel = paymentViewModel;
    }

    @Override
    public Object apply(Object plans, Object fieldData, Object skuDetails) {
        List list = (List) plans;
        SparseArray sparseArray = (SparseArray) fieldData;
        Map map = (Map) skuDetails;
        this.viewModel.getIssueResponse().setSkuDetails(map);
        return new IssueSubscriptions(list, sparseArray, this.viewModel.getIssueResponse());
    }
}
