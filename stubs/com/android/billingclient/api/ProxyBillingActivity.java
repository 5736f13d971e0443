// Stand-in for the Play billing client's proxy screen: starts the store's buy intent and broadcasts the outcome to the client's purchases receiver.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    static final int REQUEST_CODE_PURCHASE = 100;
    public static final String ACTION_PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        if (buyIntent == null) {
            sendResult(6, null);
            finish();
            return;
        }
        try {
            startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE_PURCHASE, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            sendResult(6, null);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PURCHASE) {
            int code = data != null ? data.getIntExtra("RESPONSE_CODE", resultCode == RESULT_OK ? 0 : 1) : 1;
            sendResult(code, data != null ? data.getExtras() : null);
        }
        finish();
    }

    private void sendResult(int responseCode, Bundle extras) {
        Intent intent = new Intent(ACTION_PURCHASES_UPDATED);
        intent.setPackage(getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("RESPONSE_CODE", responseCode);
        sendBroadcast(intent);
    }
}
