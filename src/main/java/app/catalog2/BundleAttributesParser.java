/*
 * Turns each bundle element of a get-bundles response into a Bundle when the SAX parser reaches
 * the element's start tag. It shares three objects with the loader that creates it: a counter that
 * numbers bundles, a holder that keeps the bundle just built so nested item listeners can attach
 * to it, and the list that collects accepted bundles.
 */
package app.catalog2;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import com.evsanor.pressreader.android.core.net.DateFormats;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import u5.Intrinsics;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;

public final class BundleAttributesParser implements StartElementListener {
    public final LongRef counter;
    public final ObjectRef holder;
    public final List<Bundle> bundles;
    public final Service service;

    @Override
    public final void start(Attributes attributes) {
        // A null attribute set skips the element entirely: no bundle is built, no id is used, and
        // the holder keeps the previous bundle.
        if (attributes != null) {
            ObjectRef result = holder;
            long serviceId = service.serviceId;
            Intrinsics.checkNotNullParameter(attributes, "attributes");
            Bundle bundle = new Bundle();
            bundle.serviceId = serviceId;
            String value = attributes.getValue("product-id");
            Intrinsics.checkNotNullExpressionValue(value, "attributes.getValue(\"product-id\")");
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            // The product id is kept in count, and the loader later matches it against
            // bundle-group ids.
            bundle.count = value;
            bundle.displayName = attributes.getValue("product-name");
            try {
                value = attributes.getValue("product-type");
                Intrinsics.checkNotNullExpressionValue(value, "attributes.getValue(\"product-type\")");
                // A missing or unknown product-type falls back to Undefined, because both the null
                // check and valueOf throw inside the try.
                bundle.kind = Bundle.BundleKind.valueOf(value);
            } catch (Exception unused) {
                bundle.kind = Bundle.BundleKind.Undefined;
            }
            // Value and unit are joined as text, so "3" and "M" give "3M"; a missing attribute
            // contributes the text "null".
            bundle.startOffset = attributes.getValue("issue-date-from") + attributes.getValue("issue-date-from-type");
            bundle.frequencyCode = attributes.getValue("issue-date-to") + attributes.getValue("issue-date-to-type");
            // A missing or non-numeric issue-date-to throws NumberFormatException, which is not
            // caught here and stops parsing.
            bundle.amount = Integer.parseInt(attributes.getValue("issue-date-to"));
            bundle.unit = attributes.getValue("issue-date-to-type");
            bundle.isSubscribable = DateFormats.parseBoolean(attributes.getValue("is-flexible"));
            bundle.isTrial = DateFormats.parseBoolean(attributes.getValue("is-renewable"));
            bundle.isGift = DateFormats.parseBoolean(attributes.getValue("is-renewable-in-appstore"));
            bundle.isPromoted = DateFormats.parseBoolean(attributes.getValue("is-subscription"));
            value = attributes.getValue("bundle-start-date");
            Date startDate;
            try {
                // An unparseable start date becomes the current time.
                startDate = DateFormats.DATE_FORMAT.parse(value);
            } catch (ParseException unused2) {
                startDate = new Date();
            }
            bundle.expiryDate = startDate;
            bundle.priority = DateFormats.parseInt(attributes.getValue("issues-limit"), 10, 0);
            bundle.vendorCode = attributes.getValue("prepaid-issues-expired-after");
            bundle.vendorName = attributes.getValue("itunes-product-id");
            bundle.currency = attributes.getValue("currency");
            bundle.priceText = attributes.getValue("bundle-price");
            bundle.maxIssues = DateFormats.parseInt(attributes.getValue("status"), 10, 0);
            bundle.isHidden = DateFormats.parseBoolean(attributes.getValue("is-unlimited"));
            // Each bundle takes the next id counting from 0 in document order, including bundles
            // left out of the list, so the collected ids can have gaps.
            long index = counter.element;
            counter.element = index + 1;
            bundle.bundleId = index;
            // Only bundles whose status value parses to 1 are collected; all others are still
            // placed in the holder.
            if (bundle.maxIssues == 1) {
                bundles.add(bundle);
            }
            result.element = bundle;
        }
    }

    public BundleAttributesParser(ObjectRef holder, Service service, LongRef counter, List list) {
        this.holder = holder;
        this.service = service;
        this.counter = counter;
        this.bundles = list;
    }
}
