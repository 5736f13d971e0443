/*
 * Performs one Play Billing service request as a Callable, the kind fixed by taskId in the
 * constructor that built it. Ids 0 and 3 return the service's buy-intent Bundle, with id 3
 * replacing one subscription SKU. Ids 1 (consume) and 2 (acknowledge) return null and instead hand
 * their outcome, success or exception, to the client's f method as a task object. payload and
 * extra hold per-id request objects that call() casts without checking.
 */
package billing3;

import android.os.Bundle;
import android.os.RemoteException;

import billingservice.BillingHelper;
import billingservice.BillingService;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class BillingTask implements Callable {
    public final BillingClientImpl client;
    public final Object extra;
    public final Object payload;
    /**
     * Set to 0 to 3 by the constructors; call() sends any value other than 0, 1 or 2 down the id 3
     * path.
     */
    public final int taskId;

    public BillingTask(BillingClientImpl client, SkuDetails skuDetails, String skuType) {
        this.taskId = 0;
        this.client = client;
        this.payload = skuDetails;
        this.extra = skuType;
    }

    public BillingTask(BillingClientImpl client, TokenHolder request, ResultListener source) {
        this.taskId = 2;
        this.client = client;
        this.payload = request;
        this.extra = source;
    }

    public BillingTask(BillingClientImpl client, SkuRequest source, SkuDetails cloudTask) {
        this.taskId = 3;
        this.client = client;
        this.extra = source;
        this.payload = cloudTask;
    }

    public BillingTask(BillingClientImpl client, ConsumeParams svc, ConsumeListener response) {
        this.taskId = 1;
        this.client = client;
        this.payload = svc;
        this.extra = response;
    }

    /**
     * Sends acknowledgePurchase for the token in the TokenHolder payload, with the library version
     * as the only extra parameter. Any exception from that part, even a ClassCastException from a
     * wrong payload, is wrapped with this task in a CatalogRepository and passed to client.f.
     * Otherwise the Bundle's response code and debug message go to client.f in an n_2 task. Always
     * returns null.
     */
    public Void queryPurchaseHistory() {
        Bundle bundle;
        try {
            BillingClientImpl billingClient = this.client;
            BillingService service = billingClient.g;
            String packageName = billingClient.f.getPackageName();
            Object obj = this.payload;
            String purchaseToken = ((TokenHolder) obj).purchaseToken;
            TokenHolder tokenHolder = (TokenHolder) obj;
            String version = this.client.b;
            int value = BillingHelper.cachedValue;
            Bundle extraParams = new Bundle();
            extraParams.putString("playBillingLibraryVersion", version);
            bundle = service.acknowledgePurchase(9, packageName, purchaseToken, extraParams);
        } catch (Exception e) {
            this.client.f(new CatalogRepository(this, e));
            return null;
        }
        int responseCode = BillingHelper.getResponseCode(bundle, "BillingClient");
        String debugMessage = BillingHelper.getDebugMessage(bundle, "BillingClient");
        this.client.f(new com.android.billingclient.api.n_2(this, responseCode, debugMessage));
        return null;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws RemoteException {
        int i = this.taskId;
        if (i == 0) {
            BillingClientImpl billingClient = this.client;
            return billingClient.g.getBuyIntent(3, billingClient.f.getPackageName(), ((SkuDetails) this.payload).a(), (String) this.extra, null);
        } else if (i == 1) {
            BillingClientImpl billingClient = this.client;
            ConsumeParams consumeParams = (ConsumeParams) this.payload;
            ConsumeListener consumeListener = (ConsumeListener) this.extra;
            // A null client fails here with NullPointerException, before anything is logged or
            // sent.
            Objects.requireNonNull(billingClient);
            String purchaseToken = consumeParams.purchaseToken;
            try {
                // String.valueOf turns a null token into "null", so only an empty token takes the
                // prefix-only branch; token "abc" logs "Consuming purchase with token: abc".
                String valueOf = String.valueOf(purchaseToken);
                BillingHelper.logVerbose("BillingClient", valueOf.length() != 0 ? "Consuming purchase with token: ".concat(valueOf) : new String("Consuming purchase with token: "));
                int responseCode;
                // When m is set, the call with parameters is used and the code is read from the
                // Bundle; otherwise consumePurchase returns the code itself.
                if (billingClient.m) {
                    BillingService service = billingClient.g;
                    String packageName = billingClient.f.getPackageName();
                    boolean includeVersion = billingClient.m;
                    String version = billingClient.b;
                    Bundle bundle = new Bundle();
                    if (includeVersion) {
                        bundle.putString("playBillingLibraryVersion", version);
                    }
                    Bundle response = service.consumePurchaseWithParams(9, packageName, purchaseToken, bundle);
                    // Bundle.getInt yields 0 for a missing key, and the check below counts 0 as
                    // success.
                    responseCode = response.getInt("RESPONSE_CODE");
                    BillingHelper.getDebugMessage(response, "BillingClient");
                } else {
                    responseCode = billingClient.g.consumePurchase(3, billingClient.f.getPackageName(), purchaseToken);
                }
                BillingResult.Builder builder = BillingResult.newBuilder();
                builder.a = responseCode;
                BillingResult result = builder.build();
                // Only code 0 is success; any other code goes to ConsumeFailureTask with the same
                // result and token.
                if (responseCode == 0) {
                    billingClient.f(new ConsumeResponseTask(consumeListener, result, purchaseToken));
                    return null;
                }
                billingClient.f(new ConsumeFailureTask(responseCode, consumeListener, result, purchaseToken));
                return null;
            } catch (Exception e) {
                // Exceptions, RemoteException included, are reported through a ConsumeResponseTask
                // built from the exception, so this branch still returns null.
                billingClient.f(new ConsumeResponseTask(e, consumeListener, purchaseToken));
                return null;
            }
        } else if (i == 2) {
            queryPurchaseHistory();
            return null;
        } else {
            BillingClientImpl billingClient = this.client;
            // The replaced-SKU list always has exactly one element, SkuRequest.sku, and the type
            // is fixed to "subs".
            return billingClient.g.getBuyIntentToReplaceSkus(5, billingClient.f.getPackageName(), Arrays.asList(((SkuRequest) this.extra).sku), ((SkuDetails) this.payload).a(), "subs", null);
        }
    }
}
