/*
 * Builds a UserBundleProduct from each user product element's attributes, appends it to a shared
 * list and leaves it in a holder as the current product. Ids are read as integers, flags as
 * booleans and the price as formatted text, and the period is built from issue-date-to and its
 * type.
 */
package app.catalog2;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.catalog.bundles.BundleStatus;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;

import com.evsanor.pressreader.android.core.net.DateFormats;
import kotlin.jvm.internal.Ref.ObjectRef;
import u5.Intrinsics;
import app.bundles.UserBundleProduct;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;

public final class BundleProductParser implements StartElementListener {
    public final List products;
    public final ObjectRef holder;

    @Override
    public final void start(Attributes attributes) {
        Intrinsics.checkNotNullParameter(attributes, "attributes");
        // Both ids must be present integers; otherwise Integer.valueOf throws
        // NumberFormatException and the element is not added.
        Integer valueOf = Integer.valueOf(attributes.getValue("user-product-id"));
        Intrinsics.checkNotNullExpressionValue(valueOf, "Integer.valueOf(attribut\u2026Value(\"user-product-id\"))");
        int userProductId = valueOf.intValue();
        valueOf = Integer.valueOf(attributes.getValue("product-id"));
        Intrinsics.checkNotNullExpressionValue(valueOf, "Integer.valueOf(\n       \u2026                        )");
        int productId = valueOf.intValue();
        String value = attributes.getValue("product-name");
        // A flag is true only for the exact text "1"; "true", "0" or a missing attribute all give
        // false.
        boolean isSubscription = Intrinsics.areEqual("1", attributes.getValue("is-subscription"));
        boolean isConsumable = Intrinsics.areEqual("1", attributes.getValue("is-consumable"));
        boolean isAutoRenewable = Intrinsics.areEqual("1", attributes.getValue("is-auto-renewable"));
        String value2 = attributes.getValue("formatted-bundle-price");
        int issueDateTo = DateFormats.parseInt(attributes.getValue("issue-date-to"), 10, 1);
        String value3 = attributes.getValue("issue-date-to-type");
        BundleProduct.Period period = new BundleProduct.Period(issueDateTo, value3);
        BundleProduct product = new BundleProduct(productId, value, isSubscription, isConsumable, isAutoRenewable, value2, period);
        String statusName = attributes.getValue("status-name");
        Intrinsics.checkNotNullExpressionValue(statusName, "attributes.getValue(\"status-name\")");
        // status-name must be present and must match a BundleStatus constant exactly, or the null
        // check or valueOf throws.
        UserBundleProduct userProduct = new UserBundleProduct(userProductId, product, BundleStatus.valueOf(statusName), null, null, 24);
        // renew-date is read only when the attribute exists, as yyyy-MM-dd under Locale.US so
        // parsing does not depend on the device locale. An unparseable value is logged, and this
        // method sets no date.
        if (attributes.getIndex("renew-date") >= 0) {
            try {
                Locale locale = Locale.US;
                userProduct.renewDate = new SimpleDateFormat("yyyy-MM-dd", locale).parse(attributes.getValue("renew-date"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        this.products.add(userProduct);
        this.holder.element = userProduct;
    }

    public BundleProductParser(List list, ObjectRef holder) {
        this.products = list;
        this.holder = holder;
    }
}
