// Stand-in for Google Play services' cast log event kinds.
package com.google.android.gms.internal.cast;

public enum t0_2 {
    APP_SESSION_PING,
    API_USAGE_REPORT
}
