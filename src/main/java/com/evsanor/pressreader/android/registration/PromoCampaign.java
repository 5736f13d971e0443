package com.evsanor.pressreader.android.registration;

/**
 * The promotion offered with a subscription plan (the plan's promo-info): the promoted product,
 * its price and how long the promotion lasts.
 */
public class PromoCampaign {
    public int duration;
    public String productId;
    public String price;
}
