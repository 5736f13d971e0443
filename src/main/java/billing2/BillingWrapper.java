/*
 * Drives in-app purchases through the Play Billing client. startConnection binds the billing
 * service and pushes the client's readiness into connectionSubject, querySkuDetails builds on that
 * subject to load sku details, and purchase chains a one-sku query into launchBillingFlow.
 * Purchase updates come back through PurchaseUpdateHandler, which the constructor installs on the
 * builder, and are handed to purchaseUpdateListener. consumePurchase and launchBillingFlow first
 * check clientImpl.a() and report the constant result j_2.m without contacting the service when it
 * is false. endConnection leaves the client in state 3, which startConnection treats as closed.
 */
package billing2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jk.v_2;

import mk.h_2;

import org.json.JSONException;
import org.json.JSONObject;

import u5.d1_2;

/**
 * Wrapper class for the billing client. Sets up purchase flows, loads sku details and product
 * purchases, and consumes purchases.
 */
public final class BillingWrapper {

    /**
     * Always a BillingClientImpl, built in the constructor. The methods that reach its fields cast
     * it to that class, so replacing the instance with another BillingClient type would make those
     * casts fail.
     */
    public final com.android.billingclient.api.BillingClient billingClient;

    /**
     * Receives each purchase that PurchaseUpdateHandler reports. It starts as null and must be set
     * by the caller; otherwise reported purchases are dropped, although already-owned ones are
     * still consumed.
     */
    public vl.l_2<? super Purchase, kotlin.Unit> purchaseUpdateListener;

    /**
     * Fed by startConnection's listener with billingClient.a() on every connection result,
     * including failures, and used by querySkuDetails as the start of its chain.
     */
    public final gl.d_2<Boolean> connectionSubject = new gl.d_2<>();

    /**
     * Handed to the builder in the constructor before the client is created, so the client is
     * built with this handler as its purchase listener.
     */
    public final x1.j_2 purchasesListener;

    /**
     * Consumes purchase by its token and calls callback when the consume listener fires, whatever
     * the result, so callback alone cannot tell success from failure. When the client is not
     * ready, the listener fires at once with j_2.m. Otherwise a BillingTask is submitted through
     * clientImpl.e with a 30000 ms limit and x1.r_2 passed alongside. If e returns null, the
     * listener fires with clientImpl.g() instead.
     */
    public final void consumePurchase(Purchase purchase, final kotlin.jvm.functions.Function0<kotlin.Unit> callback) {
        d1_2.n(purchase, "purchase");
        d1_2.n(callback, "callback");
        String token = purchase.a();
        // A purchase without a token cannot be consumed; this throws before any billing work
        // starts, so callback is never called.
        if (token == null) throw new IllegalArgumentException("Purchase token must be set");
        billing3.ConsumeParams params = (new billing3.ConsumeParams(null));
        params.purchaseToken = token;
        com.android.billingclient.api.BillingClient client = this.billingClient;
        final billing3.ConsumeListener consumeListener = new billing3.ConsumeListener() {
            @Override
            public final void onConsumeResponse(com.android.billingclient.api.BillingResult result, String purchaseToken) {
                d1_2.n(result, "a");
                d1_2.n(purchaseToken, "b");
                callback.invoke();
            }
        };
        com.android.billingclient.api.BillingClientImpl clientImpl = (com.android.billingclient.api.BillingClientImpl) client;
        if (!clientImpl.a()) {
            consumeListener.onConsumeResponse(com.android.billingclient.api.j_2.m, params.purchaseToken);
        } else if ((Future) clientImpl.e(new billing3.BillingTask(clientImpl, params, consumeListener), 30000L, new x1.r_2(consumeListener, params)) == null) {
            consumeListener.onConsumeResponse(clientImpl.g(), params.purchaseToken);
        }

    }

    /**
     * Ends the billing connection.
     */
    public final void endConnection() {
        // Tears down in a fixed order: client.d.B() runs first, then the connection object is
        // updated, the service is unbound, g is cleared and r is shut down.
        com.android.billingclient.api.BillingClientImpl client = (com.android.billingclient.api.BillingClientImpl) this.billingClient;

        try {
            client.d.B();
            if (client.h != null) {
                com.android.billingclient.api.BillingClientImpl.a_2 connection = client.h;
                // Both writes are made while holding connection.a, so code that synchronizes on
                // the same object never sees c cleared without b set.
                synchronized (connection.a) {
                    connection.c = null;
                    connection.b = true;
                }
            }

            // Unbinding needs both h and g. h is cleared afterwards, so a second endConnection
            // does not unbind twice.
            if (client.h != null && client.g != null) {
                billingservice.BillingHelper.logVerbose("BillingClient", "Unbinding from service.");
                client.f.unbindService(client.h);
                client.h = null;
            }

            // g is cleared even when the unbind above was skipped.
            client.g = null;
            if (client.r != null) {
                client.r.shutdownNow();
                client.r = null;
            }
        } catch (Exception e) {
            billingservice.BillingHelper.logWarn("BillingClient", (new StringBuilder(48 + String.valueOf(e).length())).append("There was an exception while ending connection: ").append(e).toString());
        } finally {
            // State 3 is set even after an exception. A later startConnection on this instance
            // therefore reaches the closed branch, as the log there says, unless clientImpl.a()
            // still returns true.
            client.a = 3;
        }

    }

    /**
     * Starts the connection to the billing service and reports the client's readiness to
     * [connectionSubject].
     */
    public final void startConnection() {
        com.android.billingclient.api.BillingClient client = this.billingClient;
        // Each immediate outcome below (already connected, connecting, closed, unavailable) goes
        // through onResult. onResult ignores billingResult and pushes the current
        // billingClient.a() into connectionSubject.
        billing3.ConnectionListener stateListener = new billing3.ConnectionListener() {
            @Override
            public void onResult(com.android.billingclient.api.BillingResult billingResult) {
                d1_2.n(billingResult, "billingResult");
                BillingWrapper.this.connectionSubject.onSuccess(BillingWrapper.this.billingClient.a());
            }

            // Disconnects push nothing into connectionSubject.
            @Override
            public void onDisconnected() {
            }
        };

        com.android.billingclient.api.BillingClientImpl clientImpl = (com.android.billingclient.api.BillingClientImpl) client;
        if (clientImpl.a()) {
            billingservice.BillingHelper.logVerbose("BillingClient", "Service connection is valid. No need to re-initialize.");
            stateListener.onResult(com.android.billingclient.api.j_2.l);
        } else if (clientImpl.a == 1) {
            billingservice.BillingHelper.logWarn("BillingClient", "Client is already in the process of connecting to billing service.");
            stateListener.onResult(com.android.billingclient.api.j_2.d);
        } else if (clientImpl.a == 3) {
            billingservice.BillingHelper.logWarn("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            stateListener.onResult(com.android.billingclient.api.j_2.m);
        } else {
            // State 1 is set before binding, so a second call made while this one is in progress
            // takes the connecting branch instead of binding twice.
            clientImpl.a = 1;
            androidx.appcompat.widget.m_2 receiverHolder = clientImpl.d;
            x1.o_2 receiver = (x1.o_2) receiverHolder.c;
            Context context = (Context) receiverHolder.b;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // receiver.b guards registration, so the PURCHASES_UPDATED receiver is registered once
            // across repeated connection attempts.
            if (!receiver.b) {
                context.registerReceiver((x1.o_2) receiver.c.c, filter);
                receiver.b = true;
            }

            billingservice.BillingHelper.logVerbose("BillingClient", "Starting in-app billing setup.");
            // The new connection holds stateListener. When binding succeeds, this method returns
            // without calling stateListener itself.
            clientImpl.h = clientImpl.new a_2(stateListener, null);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            PackageManager packageManager = clientImpl.f.getPackageManager();
            // Only the first service matching the bind intent is used. It must belong to
            // com.android.vending and have a class name; otherwise setup falls through to the
            // unavailable result.
            List<ResolveInfo> services = packageManager.queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String name = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && name != null) {
                        ComponentName component = new ComponentName(packageName, name);
                        Intent bindIntent = new Intent(intent);
                        bindIntent.setComponent(component);
                        bindIntent.putExtra("playBillingLibraryVersion", clientImpl.b);
                        // Flag 1 is Context.BIND_AUTO_CREATE, and playBillingLibraryVersion
                        // carries clientImpl.b to the service.
                        if (clientImpl.f.bindService(bindIntent, clientImpl.h, 1)) {
                            billingservice.BillingHelper.logVerbose("BillingClient", "Service was bonded successfully.");
                            return;
                        }

                        billingservice.BillingHelper.logWarn("BillingClient", "Connection to Billing service is blocked.");
                    } else {
                        billingservice.BillingHelper.logWarn("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
            }

            // Every failed path above ends here: no service, missing serviceInfo, wrong package or
            // refused bind. State goes back to 0 so a later startConnection can try again, and
            // j_2.c is reported.
            clientImpl.a = 0;
            billingservice.BillingHelper.logVerbose("BillingClient", "Billing service unavailable on device.");
            stateListener.onResult(com.android.billingclient.api.j_2.c);
        }

    }

    /**
     * Returns a Single that loads sku info for [skuList] once the billing connection has
     * reported its state.
     */
    public final v_2<Map<String, SkuDetails>> querySkuDetails(List<String> skuList) {
        // The Boolean from connectionSubject is only a trigger. SkuDetailsFunction ignores it, and
        // SkuDetailsSource rechecks billingClient.a() itself, so a false readiness still completes
        // with an empty map. The map then goes to SkuDetailsLoader. EmptyMapOnError, whose apply
        // maps any Throwable to an empty HashMap, is passed to r.
        d1_2.n(skuList, "skuList");
        return this.connectionSubject.l(new SkuDetailsFunction(this, skuList)).l(new Connection(this, skuList) {
            @Override
            public Object apply(Object o) {
                // Receives the map produced by SkuDetailsSource in the previous step.
                Map skuInfoList = (Map) o;
                d1_2.n(skuInfoList, "skuInfoList");
                return (new wk.b_2(new SkuDetailsLoader(this, skuInfoList)));
            }
        }).z(fl.a_2.c).r(EmptyMapOnError.instance);
    }

    /**
     * Launch billing flow for [activity] with the given [sku].
     */
    public final void launchBillingFlow(Activity activity, SkuDetails sku) {
        d1_2.n(activity, "activity");
        d1_2.n(sku, "sku");
        // Launches a one-sku flow. The checks below also handle several skus, which must share the
        // first sku's type b() and package c().
        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
        skuDetailsList.add(sku);
        if (skuDetailsList.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        } else {
            for (int i = 0; i < skuDetailsList.size(); ++i) {
                if (skuDetailsList.get(i) == null) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }

            if (skuDetailsList.size() > 1) {
                SkuDetails firstSku = skuDetailsList.get(0);
                String oldSkuType = firstSku.b();

                for (int i = 0; i < skuDetailsList.size(); ++i) {
                    if (!oldSkuType.equals(skuDetailsList.get(i).b())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }

                String oldSkuPackage = firstSku.c();

                for (int i = 0; i < skuDetailsList.size(); ++i) {
                    if (!oldSkuPackage.equals(skuDetailsList.get(i).c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }

            billing3.SkuRequest flowParams = new billing3.SkuRequest(null);
            // loaded is true whenever the first sku's c() is non-empty. Because the other extra
            // fields below are null, 0 or false, loaded is the only value that can make the
            // extra-params check fail. For example, a sku with a package name on a client whose l
            // is false is rejected with j_2.g.
            flowParams.loaded = !skuDetailsList.get(0).c().isEmpty();
            flowParams.orderId = null;
            flowParams.skuType = null;
            flowParams.sku = null;
            flowParams.packageName = null;

            flowParams.state = 0;
            flowParams.skuDetailsList = skuDetailsList;
            // Not launched in VR mode
            flowParams.subsSupported = false;
            com.android.billingclient.api.BillingClientImpl client = (com.android.billingclient.api.BillingClientImpl) this.billingClient;
            // When the client is not ready, j_2.m goes to client.d and no flow starts. The same d
            // call reports every rejection and failure below.
            if (!client.a()) {
                client.d(com.android.billingclient.api.j_2.m);
            } else {
                ArrayList flowSkus = new ArrayList();
                flowSkus.addAll(flowParams.skuDetailsList);
                SkuDetails skuDetails = (SkuDetails) flowSkus.get(0);
                String skuScope = skuDetails.b();
                // Subscriptions need client.i. The later rejections each depend on one capability
                // flag as well: j for replacement, l for extra params, and p for several skus or
                // offer tokens.
                if (skuScope.equals("subs") && !client.i) {
                    billingservice.BillingHelper.logWarn("BillingClient", "Current client doesn't support subscriptions.");
                    client.d(com.android.billingclient.api.j_2.o);
                } else {
                    boolean hasSkuToReplace = flowParams.sku != null;
                    if (hasSkuToReplace && !client.j) {
                        billingservice.BillingHelper.logWarn("BillingClient", "Current client doesn't support subscriptions update.");
                        client.d(com.android.billingclient.api.j_2.p);
                    } else if ((flowParams.subsSupported || flowParams.orderId != null || flowParams.skuType != null || flowParams.state != 0 || flowParams.loaded) && !client.l) {
                        billingservice.BillingHelper.logWarn("BillingClient", "Current client doesn't support extra params for buy intent.");
                        client.d(com.android.billingclient.api.j_2.g);
                    } else if (flowSkus.size() > 1 && !client.p) {
                        billingservice.BillingHelper.logWarn("BillingClient", "Current client doesn't support multi-item purchases.");
                        client.d(com.android.billingclient.api.j_2.q);
                    } else {
                        // Builds the log label by joining each sku's string form with ", " between
                        // items only, so three skus give two separators and no trailing one.
                        String skusString = "";

                        for (int i = 0; i < flowSkus.size(); ++i) {
                            String prefix = String.valueOf(skusString);
                            String item = String.valueOf(flowSkus.get(i));
                            skusString = (new StringBuilder(prefix.length() + item.length())).append(prefix).append(item).toString();
                            if (i < flowSkus.size() - 1) {
                                skusString = String.valueOf(skusString).concat(", ");
                            }
                        }

                        billingservice.BillingHelper.logVerbose("BillingClient", (new StringBuilder(41 + String.valueOf(skusString).length() + skuScope.length())).append("Constructing buy intent for ").append(skusString).append(", item type: ").append(skuScope).toString());

                        Future future;
                        // Without l, the request goes through BillingTask with no extras bundle.
                        // With l, the bundle built below carries the extra params.
                        if (!client.l) {
                            if (hasSkuToReplace) {
                                future = client.e(new billing3.BillingTask(client, flowParams, skuDetails), 5000L, null);
                            } else {
                                future = client.e(new billing3.BillingTask(client, skuDetails, skuScope), 5000L, null);
                            }
                        } else {
                            boolean enablePendingPurchases = client.m;
                            boolean supportsPendingPurchases = client.q;
                            Bundle buyIntentExtras = billing3.BundleUtils.createBundle("playBillingLibraryVersion", client.b);
                            if (flowParams.state != 0) {
                                buyIntentExtras.putInt("prorationMode", flowParams.state);
                            }

                            if (!TextUtils.isEmpty(flowParams.orderId)) {
                                buyIntentExtras.putString("accountId", flowParams.orderId);
                            }

                            if (!TextUtils.isEmpty(flowParams.skuType)) {
                                buyIntentExtras.putString("obfuscatedProfileId", flowParams.skuType);
                            }

                            if (flowParams.subsSupported) {
                                buyIntentExtras.putBoolean("vr", true);
                            }

                            if (!TextUtils.isEmpty(flowParams.sku)) {
                                buyIntentExtras.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{flowParams.sku})));
                            }

                            if (!TextUtils.isEmpty(flowParams.packageName)) {
                                buyIntentExtras.putString("oldSkuPurchaseToken", flowParams.packageName);
                            }

                            // Pending purchases are enabled in the bundle only when both client.m
                            // and client.q are true.
                            if (enablePendingPurchases && supportsPendingPurchases) {
                                buyIntentExtras.putBoolean("enablePendingPurchases", true);
                            }

                            if (!skuDetails.d().isEmpty()) {
                                buyIntentExtras.putString("skuDetailsToken", skuDetails.d());
                            }

                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                            ArrayList<String> offerIds = new ArrayList<>();
                            int count = flowSkus.size();
                            boolean hasOfferIdToken = false;

                            // offerIds gets one entry per sku, so its positions stay aligned with
                            // flowSkus. The entry is an empty string when details.a has no
                            // offer_id_token or is not valid JSON. skuDetailsTokens skips empty
                            // tokens and may be shorter.
                            for (int i = 0; i < count; ++i) {
                                SkuDetails details = (SkuDetails) flowSkus.get(i);
                                if (!details.d().isEmpty()) {
                                    skuDetailsTokens.add(details.d());
                                }

                                String offerIdToken;
                                try {
                                    offerIdToken = (new JSONObject(details.a)).optString("offer_id_token");
                                } catch (JSONException e) {
                                    offerIdToken = "";
                                }

                                offerIds.add(offerIdToken);
                                if (!TextUtils.isEmpty(offerIdToken)) {
                                    hasOfferIdToken = true;
                                }
                            }

                            if (!skuDetailsTokens.isEmpty()) {
                                buyIntentExtras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                            }

                            // SKU_OFFER_ID_TOKEN_LIST is sent only if at least one token is
                            // non-empty, and it then requires client.p. Otherwise j_2.h is
                            // reported and nothing is launched.
                            if (hasOfferIdToken) {
                                if (!client.p) {
                                    client.d(com.android.billingclient.api.j_2.h);
                                    return;
                                }

                                buyIntentExtras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIds);
                            }

                            if (!TextUtils.isEmpty(skuDetails.c())) {
                                buyIntentExtras.putString("skuPackageName", skuDetails.c());
                            }

                            if (!TextUtils.isEmpty((CharSequence) null)) {
                                buyIntentExtras.putString("accountName", (String) null);
                            }

                            // Skus after the first go into additionalSkus by their a() value; for
                            // example, three skus give a list of two.
                            if (flowSkus.size() > 1) {
                                ArrayList<String> additionalSkus = new ArrayList<>(flowSkus.size() - 1);

                                for (int i = 1; i < flowSkus.size(); ++i) {
                                    additionalSkus.add(((SkuDetails) flowSkus.get(i)).a());
                                }

                                buyIntentExtras.putStringArrayList("additionalSkus", additionalSkus);
                            }

                            // PROXY_PACKAGE comes from the launching activity's own intent. Its
                            // version is looked up through client.e, and "package not found" is
                            // sent when that package is not installed.
                            if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                buyIntentExtras.putString("proxyPackage", proxyPackage);

                                try {
                                    buyIntentExtras.putString("proxyPackageVersion", client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                } catch (PackageManager.NameNotFoundException e) {
                                    buyIntentExtras.putString("proxyPackageVersion", "package not found");
                                }
                            }

                            // m selects 9; otherwise subsSupported selects 7, else 6. Since
                            // subsSupported is false here, the version is 9 or 6.
                            int apiVersion = client.m ? 9 : (flowParams.subsSupported ? 7 : 6);
                            future = client.e(new com.android.billingclient.api.o_2(client, apiVersion, skuDetails, skuScope, flowParams, buyIntentExtras), 5000L, null);
                        }

                        Future responseFuture = future;
                        StringBuilder message;
                        try {
                            // Blocks the calling thread for up to 5000 ms while waiting for the
                            // buy-intent bundle.
                            Bundle response = (Bundle) responseFuture.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = billingservice.BillingHelper.getResponseCode(response, "BillingClient");
                            billingservice.BillingHelper.getDebugMessage(response, "BillingClient");
                            // A non-zero response code becomes a BillingResult carrying that code,
                            // which is reported through client.d.
                            if (responseCode != 0) {
                                billingservice.BillingHelper.logWarn("BillingClient", (new StringBuilder(52)).append("Unable to buy item, Error response code: ").append(responseCode).toString());
                                com.android.billingclient.api.BillingResult.Builder resultBuilder = com.android.billingclient.api.BillingResult.newBuilder();
                                resultBuilder.a = responseCode;
                                client.d(resultBuilder.build());
                                return;
                            }

                            // On success, the BUY_INTENT PendingIntent from the bundle is handed
                            // to ProxyBillingActivity, which the given activity starts.
                            Intent intent = new Intent(activity, ProxyBillingActivity.class);
                            intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                            activity.startActivity(intent);
                        } catch (TimeoutException | CancellationException e) {
                            com.android.billingclient.api.BillingResult timeoutResult = com.android.billingclient.api.j_2.n;
                            message = new StringBuilder(68 + String.valueOf(skusString).length());
                            message.append("Time out while launching billing flow: ; for sku: ").append(skusString).append("; try to reconnect");
                            billingservice.BillingHelper.logWarn("BillingClient", message.toString());
                            client.d(timeoutResult);
                        } catch (Exception e) {
                            com.android.billingclient.api.BillingResult errorResult = com.android.billingclient.api.j_2.m;
                            message = new StringBuilder(69 + String.valueOf(skusString).length());
                            message.append("Exception while launching billing flow: ; for sku: ").append(skusString).append("; try to reconnect");
                            billingservice.BillingHelper.logWarn("BillingClient", message.toString());
                            client.d(errorResult);
                        }
                    }
                }
            }

        }
    }

    /**
     * purchasesListener is created and stored in the builder's c before validation, so even a
     * rejected builder keeps this handler. The builder needs a Context in b and pending purchases
     * enabled; otherwise an IllegalArgumentException is thrown and no client is built.
     */
    public BillingWrapper(final com.android.billingclient.api.BillingClient.Builder builder) {
        super();
        this.purchasesListener = new PurchaseUpdateHandler(this);
        builder.c = this.purchasesListener;

        if (builder.b == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else if (!builder.enabled) {
            throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
        } else {
            this.billingClient = new com.android.billingclient.api.BillingClientImpl(builder.enabled, builder.b, builder.c);
        }
    }

    /**
     * The step of a sku details load that runs once the connection is up: it knows the wrapper
     * and the skus to query.
     */
    public abstract static class Connection implements h_2 {
        public final BillingWrapper outer;
        public final List<String> skus;

        public Connection(BillingWrapper outer, List<String> skus) {
            this.outer = outer;
            this.skus = skus;
        }
    }
    /**
     * Starts the purchase of the product [sku]: loads its sku details, then launches the billing
     * flow for them. A sku the store does not know launches nothing.
     */
    public final void purchase(final Activity activity, final String sku) {
        // Asks for exactly one sku and looks it up by the same string. The result map's keys must
        // therefore match sku exactly as given. launchBillingFlow runs from the consumer passed to
        // b.
        d1_2.n(activity, "activity");
        querySkuDetails(Arrays.asList(sku)).b(new qk.g_2<Map<String, SkuDetails>>(details -> {
            SkuDetails skuDetails = details.get(sku);
            if (skuDetails != null) {
                launchBillingFlow(activity, skuDetails);
            }
        }, ok.a_2.e));
    }
}
