package app.account.xml;

/**
 * The account's billing service, one per app component (AppComponent2.billingProvider). The
 * component hands it to the backup service; nothing reads members of it.
 */
public final class BillingService {
}
