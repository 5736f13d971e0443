package purchases;

/**
 * One store product a subscription state lists as bought: bundles sold under the same product id
 * count as owned.
 */
public class SubscriptionProduct {
    public final String productId;

    public SubscriptionProduct(String productId) {
        this.productId = productId;
    }
}
