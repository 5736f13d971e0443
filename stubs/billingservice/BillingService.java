// Stands in for the Play store's in-app billing service interface (bound by the Play billing client), which no registry serves.
package billingservice;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

/**
 * The calls the billing client makes on the store's billing service. Every result is a Bundle
 * with "RESPONSE_CODE" (0 is OK) and, on failure, "DEBUG_MESSAGE"; consumePurchase answers the
 * code alone.
 */
public interface BillingService {

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    Bundle consumePurchaseWithParams(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) throws RemoteException;

    Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) throws RemoteException;

    /**
     * The service on a device without the store: nothing can be bought, so every call answers
     * BILLING_UNAVAILABLE (3) and no purchase is ever made.
     */
    final class Unavailable implements BillingService {
        public static final int BILLING_UNAVAILABLE = 3;

        private static Bundle unavailable() {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
            bundle.putString("DEBUG_MESSAGE", "Billing service unavailable on device.");
            return bundle;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            return unavailable();
        }

        @Override
        public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
            return unavailable();
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return BILLING_UNAVAILABLE;
        }

        @Override
        public Bundle consumePurchaseWithParams(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
            return unavailable();
        }

        @Override
        public Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
            return unavailable();
        }
    }
}
