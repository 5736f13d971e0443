package com.evsanor.pressreader.android.core.catalog.bundles;

/**
 * State of a bundle the user holds, named as the server's "status-name" attribute names it.
 */
public enum BundleStatus {
    Active,
    Cancelled,
    Expired,
    Suspended
}
