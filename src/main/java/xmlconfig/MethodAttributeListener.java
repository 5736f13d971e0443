/*
 * On each start element, stores in the shared MethodFlagMap whether the element's Method attribute
 * equals "8", keyed by the string in the a field of the w_2 holder.
 */
package xmlconfig;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import kotlin.jvm.internal.Intrinsics;

import wl.w_2;

public final class MethodAttributeListener implements StartElementListener {
    public final MethodFlagMap flags;
    public final w_2 key;

    public MethodAttributeListener(MethodFlagMap methodFlagMap, w_2 backClickListener) {
        this.flags = methodFlagMap;
        this.key = backClickListener;
    }

    public final void start(Attributes attributes) {
        // A missing attribute stores false, since null never equals "8"; a repeated key overwrites
        // the earlier flag.
        this.flags.map.put((String) this.key.a, Intrinsics.areEqual(attributes.getValue("Method"), "8"));
    }
}
