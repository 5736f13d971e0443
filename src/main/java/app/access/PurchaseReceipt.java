package app.access;

/**
 * The store purchase an issue was bought with, sent along with the get-issues request: the
 * product (sku) in a, the purchase token in b and, optionally, the store's user id in c.
 */
public final class PurchaseReceipt {
    public final Object a;
    public final Object b;
    public final Object c;

    public PurchaseReceipt(Object sku, Object token) {
        this(sku, token, null);
    }

    public PurchaseReceipt(Object sku, Object token, Object userId) {
        this.a = sku;
        this.b = token;
        this.c = userId;
    }
}
