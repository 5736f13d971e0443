// Stand-in for Google Play services' task that clears the "update Play services" notification: it holds the availability helper and the context.
package com.google.android.gms.common.api.internal;

import android.content.Context;

import availability.AvailabilityHelper;

public class m_2 {
    public final Context c;
    public final AvailabilityHelper d;

    public m_2(Context context, AvailabilityHelper helper) {
        this.c = context;
        this.d = helper;
    }
}
