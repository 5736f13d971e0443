package com.evsanor.pressreader.android.iap;

import com.android.billingclient.api.SkuDetails;

import java.util.Date;

/**
 * A product the app store sells for an issue or a bundle, as the issues reply lists it (name, sku
 * and flags), with the store's details (title, price) once they are known.
 */
public class IapProduct {
    public final String name;
    public final String sku;
    /** The store's product id: the sku. */
    public final String productId;
    public final String id;
    public final boolean isSubscription;
    public final boolean isAutoRenewable;
    public final boolean nonConsumable;
    public final boolean isRenewable;
    public final String backIssues;
    public final String internalBundleId;

    /** Already bought; with an expiration date still ahead it is not offered again. */
    public boolean isPurchased;
    public Date expirationDate;

    public SkuDetails skuDetails;
    public String title;
    public String priceText;
    public double price;
    public Double priceValue;
    public String currency;

    public IapProduct(String name, String sku, boolean isSubscription, boolean nonConsumable, boolean isRenewable, String backIssues, String internalBundleId) {
        this.name = name;
        this.sku = sku;
        this.productId = sku;
        this.id = sku;
        this.isSubscription = isSubscription;
        this.isAutoRenewable = isSubscription && isRenewable;
        this.nonConsumable = nonConsumable;
        this.isRenewable = isRenewable;
        this.backIssues = backIssues;
        this.internalBundleId = internalBundleId;
        this.title = name;
    }

    /**
     * Takes the store's title and price for the product.
     */
    public void applySkuDetails(SkuDetails details) {
        this.skuDetails = details;
        if (details == null) {
            return;
        }
        String storeTitle = details.b.optString("title");
        if (!storeTitle.isEmpty()) {
            this.title = storeTitle;
        }
        this.priceText = details.b.optString("price");
        this.price = details.b.optLong("price_amount_micros") / 1000000.0;
        this.priceValue = this.price;
        this.currency = details.b.optString("price_currency_code");
    }
}
