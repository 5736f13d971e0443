/*
 * Supplies billing services for injection: each get() builds a new one, and Holder.INSTANCE is the
 * one shared factory.
 */
package app.account.xml;

import javax.inject.Provider;

public final class BillingServiceFactory implements Provider<BillingService> {

    public static final class Holder {
        public static final BillingServiceFactory INSTANCE = new BillingServiceFactory();
    }

    @Override
    public BillingService get() {
        return new BillingService();
    }
}
