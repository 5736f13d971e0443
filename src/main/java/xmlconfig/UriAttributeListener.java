/*
 * On each start element, copies the URI attribute into the a field of the given w_2 holder,
 * overwriting any earlier value.
 */
package xmlconfig;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import kotlin.jvm.internal.Intrinsics;

import wl.w_2;

public final class UriAttributeListener implements StartElementListener {
    public final w_2 target;

    public UriAttributeListener(w_2 backClickListener) {
        this.target = backClickListener;
    }

    public final void start(Attributes attributes) {
        w_2 backClickListener = this.target;
        String value = attributes.getValue("URI");
        // A missing URI attribute throws here, before the holder is changed.
        Intrinsics.checkNotNullExpressionValue(value, "it.getValue(\"URI\")");
        backClickListener.a = value;
    }
}
