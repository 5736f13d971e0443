package com.evsanor.pressreader.android.banners.model;

/**
 * The server's answer to a trial eligibility check, read with Gson. An empty response (the
 * default on any failure) is not eligible and carries no promo code.
 */
public class TrialEligibilityResponse {
    public boolean eligible;
    public String promoCode;
}
