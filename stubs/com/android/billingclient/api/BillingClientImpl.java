// Stand-in for the Play billing client's implementation: the state of the link to the store app and the executor its calls run on. There is no store app here, so the client never becomes ready and every purchase query answers "not connected" (unpaid); only a test may set the fields that make it ready.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import billing3.BillingTask;
import billing3.PurchaseHistoryListener;
import billing3.ResultListener;
import billing3.SkuDetailsListener;
import billing3.SkuListParams;
import billing3.TokenHolder;
import billingservice.BillingService;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class BillingClientImpl extends BillingClient {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public volatile int a;
    /** Library version sent to the store. */
    public final String b = "4.0.0";
    /** Registers the purchases-updated receiver. */
    public final androidx.appcompat.widget.m_2 d;
    /** Application context. */
    public final Context e;
    /** The context the client was built with; binds the store service. */
    public final Context f;
    /** The store's billing service, set once bound. */
    public BillingService g;
    /** The service connection, set while binding. */
    public a_2 h;
    /** Store features: subscriptions, subscription updates, extra buy params, API 9 calls, multi-item purchases, pending purchases. */
    public boolean i;
    public boolean j;
    public boolean l;
    public boolean m;
    public boolean p;
    public boolean q;
    public ExecutorService r;
    public final boolean enablePendingPurchases;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BillingClientImpl(boolean enablePendingPurchases, Context context, x1.j_2 listener) {
        this.enablePendingPurchases = enablePendingPurchases;
        this.f = context;
        Context app = context.getApplicationContext();
        this.e = app != null ? app : context;
        this.d = new androidx.appcompat.widget.m_2(this.e, listener);
    }

    @Override
    public boolean a() {
        return a == 2 && g != null && h != null;
    }

    /** Tells the purchases-updated listener about a failed purchase flow. */
    public void d(BillingResult result) {
        x1.j_2 listener = ((x1.o_2) d.c).a;
        if (listener != null) {
            listener.a(result, null);
        }
    }

    /**
     * Runs task on the billing executor; onTimeout runs on the main thread if the task is not done
     * within timeoutMillis. Returns null when the task cannot be started.
     */
    public <T> Future<T> e(Callable<T> task, long timeoutMillis, Runnable onTimeout) {
        if (r == null) {
            final AtomicInteger count = new AtomicInteger(1);
            r = Executors.newFixedThreadPool(4, runnable -> {
                Thread thread = Executors.defaultThreadFactory().newThread(runnable);
                thread.setName("PlayBillingLibrary-" + count.getAndIncrement());
                return thread;
            });
        }
        try {
            final Future<T> future = r.submit(task);
            mainHandler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, (long) (timeoutMillis * 0.95));
            return future;
        } catch (Exception e) {
            return null;
        }
    }

    /** Posts a result callback to the main thread. */
    public void f(Runnable runnable) {
        if (Thread.interrupted()) {
            return;
        }
        mainHandler.post(runnable);
    }

    /** The result to report when a call could not be started. */
    public BillingResult g() {
        return (a == 0 || a == 3) ? j_2.m : j_2.k;
    }

    @Override
    public void b(String skuType, PurchaseHistoryListener listener) {
        if (!a()) {
            listener.onPurchaseHistoryResponse(j_2.m, null);
            return;
        }
        // The store's history call is not part of this stand-in's service link.
        listener.onPurchaseHistoryResponse(j_2.g, null);
    }

    @Override
    public void c(SkuListParams params, SkuDetailsListener listener) {
        if (!a()) {
            listener.onSkuDetailsResponse(j_2.m, null);
            return;
        }
        if (params.type == null || params.type.isEmpty()) {
            listener.onSkuDetailsResponse(j_2.f, null);
            return;
        }
        // The store's product details call is not part of this stand-in's service link.
        listener.onSkuDetailsResponse(j_2.g, null);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, ResultListener listener) {
        if (!a()) {
            listener.onResult(j_2.m);
            return;
        }
        TokenHolder token = new TokenHolder(null);
        token.purchaseToken = params.getPurchaseToken();
        if (e(new BillingTask(this, token, listener), 30000L, () -> listener.onResult(j_2.n)) == null) {
            listener.onResult(g());
        }
    }

    /** The link to the store's billing service. */
    public final class a_2 implements ServiceConnection {
        public final Object a = new Object();
        /** Set when the client ended the link; later callbacks are dropped. */
        public boolean b;
        public billing3.ConnectionListener c;

        public a_2(billing3.ConnectionListener listener, Object unused) {
            this.c = listener;
        }

        private void report(BillingResult result) {
            synchronized (a) {
                if (b || c == null) {
                    return;
                }
                final billing3.ConnectionListener listener = c;
                f(() -> listener.onResult(result));
            }
        }

        /** This stand-in speaks no store protocol, so a bound service still leaves billing unavailable. */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BillingClientImpl.this.a = 0;
            report(j_2.c);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            g = null;
            BillingClientImpl.this.a = 0;
            synchronized (a) {
                if (c != null && !b) {
                    final billing3.ConnectionListener listener = c;
                    f(listener::onDisconnected);
                }
            }
        }
    }
}
