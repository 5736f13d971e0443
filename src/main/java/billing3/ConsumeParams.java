/*
 * Carries the purchase token read by BillingTask's consume branch; the token starts null.
 */
package billing3;

public final class ConsumeParams {
    public String purchaseToken;

    public ConsumeParams(kotlin.jvm.internal.DefaultConstructorMarker marker) {}
}
