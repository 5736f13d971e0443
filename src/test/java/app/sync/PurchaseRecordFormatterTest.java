package app.sync;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.PurchaseHistoryRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A plain Application hosts this test: it needs a Context, not the app's start-up (MainTest).
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class PurchaseRecordFormatterTest {

    @Test
    public void purchaseHistoryBecomesTheRestoreRequestElement() throws Exception {
        PurchaseHistoryRecord record = new PurchaseHistoryRecord(
                "{\"productId\":\"issue<1>\",\"purchaseToken\":\"t&k\",\"purchaseTime\":1700000000000}", "sig");

        String xml = (String) PurchaseRecordFormatter.INSTANCE.invoke(record);

        // values are escaped, and the store's purchaseToken stands in when there is no token
        assertEquals("<purchase><product-id>issue&lt;1&gt;</product-id><token>t&amp;k</token>"
                + "<purchase-time>1700000000000</purchase-time></purchase>", xml);
    }

    @Test
    public void aTokenFieldIsPreferredToThePurchaseToken() throws Exception {
        PurchaseHistoryRecord record = new PurchaseHistoryRecord(
                "{\"productId\":\"p\",\"token\":\"a\",\"purchaseToken\":\"b\"}", "sig");

        String xml = (String) PurchaseRecordFormatter.INSTANCE.invoke(record);

        assertEquals("<purchase><product-id>p</product-id><token>a</token><purchase-time>0</purchase-time></purchase>", xml);
    }
}
