// Stand-in for the Play billing client's fixed results, one for each failure the client reports by itself.
package com.android.billingclient.api;

public final class j_2 {
    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    /** Billing is unavailable on this device. */
    public static final BillingResult c = result(3, "Billing service unavailable on device.");
    /** A connection attempt is already running. */
    public static final BillingResult d = result(5, "Client is already in the process of connecting to billing service.");
    /** The sku type is missing. */
    public static final BillingResult f = result(5, "Please provide a valid SKU type.");
    /** Extra buy intent parameters are not supported. */
    public static final BillingResult g = result(-2, "Current client doesn't support extra params for buy intent.");
    /** Offer tokens need multi-item purchases. */
    public static final BillingResult h = result(-2, "Offer tokens need multi-item purchases.");
    /** An unexpected error. */
    public static final BillingResult k = result(6, "An error occurred.");
    /** Success. */
    public static final BillingResult l = result(0, "");
    /** The client is not connected. */
    public static final BillingResult m = result(-1, "The client is not connected.");
    /** The call timed out. */
    public static final BillingResult n = result(-3, "The call timed out.");
    /** Subscriptions are not supported. */
    public static final BillingResult o = result(-2, "Current client doesn't support subscriptions.");
    /** Subscription updates are not supported. */
    public static final BillingResult p = result(-2, "Current client doesn't support subscriptions update.");
    /** Multi-item purchases are not supported. */
    public static final BillingResult q = result(-2, "Current client doesn't support multi-item purchases.");

    private j_2() {
    }
}
