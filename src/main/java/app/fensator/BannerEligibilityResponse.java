package app.fensator;

/**
 * Whether the user may be shown a promotional banner, and the promo code it offers.
 */
public class BannerEligibilityResponse {
    public boolean eligible;
    public String promoCode;
}
