/*
 * Turns each product element's attributes into an IapProduct and appends it to a caller-supplied
 * list, unless an auto-renewable product fails the cutoff check.
 */
package app.catalog2;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;

public class IapProductParser implements StartElementListener {
    public final Date cutoff;
    public final List products;

    public IapProductParser(Date cutoff, List products) {
        this.cutoff = cutoff;
        this.products = products;
    }

    @Override
    public void start(Attributes atts) {
        String productName = atts.getValue("product-name");
        String productSku = atts.getValue("sku");
        // A flag is true only for the exact value "1"; a missing attribute gives false.
        boolean auto_renewable = "1".equals(atts.getValue("is-subscription"));
        boolean isProductForeverTime = "1".equals(atts.getValue("non-consumable"));
        boolean isRenewable = "1".equals(atts.getValue("is-renewable"));
        String backIssuesInterval = atts.getValue("back-issues");
        String internalBundleId = atts.getValue("internal-bundle-id");

        IapProduct iap = new IapProduct(productName, productSku, auto_renewable, isProductForeverTime, isRenewable, backIssuesInterval, internalBundleId);

        // An auto-renewable product is skipped when its expiration date is on or after cutoff,
        // since cutoff.after is then false; one with no expiration date, or expiring before
        // cutoff, is kept.
        if (auto_renewable && iap.expirationDate != null && !cutoff.after(iap.expirationDate)) {
            return;
        }
        products.add(iap);
    }
}
