/*
 * Turns a list of billing purchase history records into one server call. Records without a product
 * id are dropped, and each remaining record is formatted by PurchaseRecordFormatter. The results
 * are joined into a single purchases element and sent as a "process-inapp-purchases" request for
 * the issue's service, using the view model's purchase history client. Whatever SoapClient.execute
 * returns becomes this mapper's output in the reactive chain.
 */
package app.issues;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import app.network.SoapClient;
import app.network.request.Request;
import app.sync.PurchaseHistoryClient;
import app.sync.PurchaseRecordFormatter;
import collections.CollectionUtils2;
import io.reactivex.functions.Function;

public final class InAppPurchaseMapper<T, R> implements Function {
    public final PaymentViewModel viewModel;

    public InAppPurchaseMapper(PaymentViewModel paymentViewModel) {
        this.viewModel = paymentViewModel;
    }

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        PurchaseHistoryClient inAppDataSource = this.viewModel.inAppDataSource;
        Service service = this.viewModel.getIssueResponse().service;
        ArrayList arrayList = new ArrayList();
        // Only records that carry a product id are sent
        for (Object item : list) {
            PurchaseHistoryRecord purchaseHistoryRecord = (PurchaseHistoryRecord) item;
            String optString = purchaseHistoryRecord.c.optString("productId");
            boolean hasSku = true;
            // A product id string of length zero marks the record as one to skip.
            if (optString.length() <= 0) {
                hasSku = false;
            }
            if (hasSku) {
                arrayList.add(purchaseHistoryRecord);
            }
        }
        // The records are joined with an empty separator, so the body holds the formatted records
        // back to back inside one purchases element. If no record is left, the element is sent
        // empty.
        return SoapClient.execute(inAppDataSource.requestHelper, new Request(service.getSummary(), "process-inapp-purchases", (" <purchases>" + CollectionUtils2.joinToString(arrayList, "", null, null, 0, null, PurchaseRecordFormatter.INSTANCE, 30) + "</purchases>"), false, false, 24), null, 0L, 6);
    }
}
