// Stand-in for Google Play services' cast report message that names the reporting app: a tag and an app id.
package com.google.android.gms.internal.cast;

public class g2 extends m3_2 {
    public String tag;
    public String appId;

    public static m3_2.a_2 p() {
        return new m3_2.a_2(new g2());
    }

    public static void o(g2 info, String tag) {
        info.tag = tag;
    }

    public static void n(g2 info, String appId) {
        info.appId = appId;
    }

    @Override
    protected m3_2 copy() {
        g2 copy = new g2();
        copy.tag = tag;
        copy.appId = appId;
        return copy;
    }
}
