/*
 * Holds the purchase token that BillingTask's id 2 branch sends for acknowledgement; it starts
 * null.
 */
package billing3;

import packs.InitMarker;

public final class TokenHolder {
    public String purchaseToken;

    public TokenHolder(InitMarker marker) {}
}
