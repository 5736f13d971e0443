// Stand-in for the Play billing client's purchases receiver: turns a purchases-updated broadcast into a call of the listener.
package x1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public final class o_2 extends BroadcastReceiver {
    public final j_2 a;
    /** Registered with the context. */
    public boolean b;
    /** The manager that holds this receiver. */
    public final androidx.appcompat.widget.m_2 c;

    public o_2(androidx.appcompat.widget.m_2 manager, j_2 listener) {
        this.c = manager;
        this.a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (a == null) {
            return;
        }
        int code = intent.getIntExtra("RESPONSE_CODE", 6);
        BillingResult result = BillingResult.newBuilder().setResponseCode(code)
                .setDebugMessage(intent.getStringExtra("DEBUG_MESSAGE") != null ? intent.getStringExtra("DEBUG_MESSAGE") : "").build();
        List<Purchase> purchases = null;
        ArrayList<String> data = intent.getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = intent.getStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST");
        if (data != null) {
            purchases = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                try {
                    purchases.add(new Purchase(data.get(i), signatures != null && i < signatures.size() ? signatures.get(i) : ""));
                } catch (org.json.JSONException e) {
                    // A purchase whose JSON does not parse is left out.
                }
            }
        }
        a.a(result, purchases);
    }
}
