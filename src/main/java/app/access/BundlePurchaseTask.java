/*
 * Callable that sends one purchase-bundle request for a product, optionally tied to one title and
 * issue date, and returns the parsed status. The request body is an XML fragment built by hand.
 * SAX listeners fill a status object while the reply is parsed, and a status containing OK: is
 * published as a BundlePurchasedEvent before it is returned.
 */
package app.access;

import android.sax.Element;
import android.text.TextUtils;
import android.util.Pair;

import app.catalog.sync.CaptionedItem;
import app.catalog.sync.NamedItem;
import app.catalog.sync.TitledItem;
import app.catalog2.AdjustedPriceListener;
import app.catalog2.DiscountListener;
import app.catalog2.FullPriceListener;
import app.catalog2.PriceListener;
import app.catalog2.TextFieldListener;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import com.evsanor.pressreader.android.core.net.DateFormats;
import app.rx.EventBus;
import stateevents.BundlePurchasedEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public final class BundlePurchaseTask<V> implements Callable {
    public final Date $issueDate;
    public final BundlePurchaseManager this$0;
    public final int $productId;
    public final String $cid;

    public BundlePurchaseTask(BundlePurchaseManager this$0, int i, String str, Date date) {
        this.this$0 = this$0;
        this.$productId = i;
        this.$cid = str;
        this.$issueDate = date;
    }

    @Override
    public Object call() throws Exception {
        Service service = this.this$0.service;
        int productId = this.$productId;
        String cid = this.$cid;
        Date issueDate = this.$issueDate;
        u5.d1_2.n(service, "service");
        Pair pair;
        // A title list exists only when a cid is given: the cid and its issue date form one pair,
        // which is passed to nj.f_2.o. Without a cid no cid element is written.
        if (cid != null) {
            pair = new Pair<>(cid, issueDate);
        } else {
            pair = null;
        }
        List list;
        if (pair != null) {
            list = nj.f_2.o(pair);
        } else {
            list = null;
        }
        ServiceRequest request = new ServiceRequest("purchase-bundle", false, false);
        StringBuilder builder = new StringBuilder();
        // The body always starts with the product id and a confirmed flag of 1, for example
        // product 42 gives <product-id>42</product-id><confirmed>1</confirmed>.
        builder.append("<product-id>");
        builder.append(productId);
        builder.append("</product-id>");
        builder.append("<confirmed>");
        builder.append(1);
        builder.append("</confirmed>");
        SimpleDateFormat serverDateFormat = DateFormats.serverDateFormat;
        if (!TextUtils.isEmpty(null)) {
            builder.append("<promocode>").append((String) null).append("</promocode>");
        }
        boolean hasTitles = list != null;
        if (hasTitles) {
            // Issue dates are written as yyyy-MM-dd with Locale.US so the digits do not depend on
            // the device locale.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            u5.d1_2.l(list);
            for (Pair item : (List<Pair>) list) {
                String first = (String) item.first;
                Date date = (Date) item.second;
                boolean isMainTitle = cid != null && u5.d1_2.h(cid, first);
                // The main-title attribute goes only on the entry the check ties to cid. With no
                // date, the entry becomes <cid main-title='1'>cid</cid>; with a date,
                // issue-date="yyyy-MM-dd" goes before the closing >.
                String openTag = android.support.v4.media.StringBuilders.create("<cid ").append(isMainTitle ? "main-title='1'" : "").toString();
                if (date != null) {
                    builder.append(openTag);
                    builder.append(" issue-date=\"");
                    builder.append(format.format(date));
                    builder.append("\">").append(first).append("</cid>");
                    continue;
                }
                builder.append(openTag).append(">").append(first).append("</cid>");
            }
        }
        NamedItem status;
        // The status class depends on whether titles were sent: CaptionedItem with titles,
        // TitledItem without.
        if (hasTitles) {
            status = new CaptionedItem();
        } else {
            status = new TitledItem();
        }
        // The listeners must be registered before execute, because they write into status while
        // the reply is parsed; a field missing from the reply leaves that part of status unset.
        Element root = request.rootElement;
        root.getChild("status").setEndTextElementListener(new TextFieldListener(status));
        root.getChild("full-price").setEndTextElementListener(new FullPriceListener(status));
        root.getChild("discount").setEndTextElementListener(new DiscountListener(status));
        root.getChild("adjusted-price").setEndTextElementListener(new AdjustedPriceListener(status));
        root.getChild("price").setEndTextElementListener(new PriceListener(status));
        String xml = builder.toString();
        request.cacheable = false;
        request.extraParams = xml;
        request.execute(service, null, 30000);
        // Only a status containing OK: posts the event; the status object is returned whatever its
        // text.
        if (status.getStatus().contains("OK:")) {
            EventBus bus = EventBus.instance;
            BundlePurchasedEvent event = new BundlePurchasedEvent(status);
            bus.relay.post(event);
        }
        return status;
    }
}
