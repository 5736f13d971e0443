/*
 * Holds a plan's fields, fills description templates with its name and prices, and travels between
 * screens through a Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. Adding, removing or reordering a field in one place without the other
 * shifts every later read. Booleans travel as ints 1 or 0, and the optional promo campaign as a
 * presence flag followed by its three fields. The expiration date travels as epoch milliseconds,
 * with -1 for none.
 */
package com.evsanor.pressreader.android.registration;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A subscription plan of a service as the server describes it (one subscription node of the
 * subscription list), and the account's state in it. Passed between screens as a Parcelable.
 */
public class Subscription implements Parcelable {
    /** The plan's product id. */
    public String id;
    /** The plan's name. */
    public String title;
    public String price;
    public String additionalIssuePrice;
    public String issueBalance;
    public String maxMonitoringAlerts;
    public String backIssues;
    public String maxAutoDownloads;
    public String readingMapOption;
    public boolean isRenewed;
    public boolean isPrintSubscription;
    public boolean isFeatured;
    public boolean isPopular;
    public boolean hidden;
    public boolean active;
    public PromoCampaign promoCampaign;
    /**
     * The trial offered with the plan; null when it has none.
     */
    public String trialInfo;
    /**
     * The store product bought for the plan; null when it is not sold in the app.
     */
    public String product;
    /**
     * Where the plan is paid when it is paid outside the app; null otherwise.
     */
    public String externalPayment;
    public Date expirationDate;
    public boolean neverExpires;
    public boolean creditBased;
    public int credits;

    public Subscription() {
    }

    protected Subscription(Parcel in) {
        id = in.readString();
        title = in.readString();
        price = in.readString();
        additionalIssuePrice = in.readString();
        issueBalance = in.readString();
        maxMonitoringAlerts = in.readString();
        backIssues = in.readString();
        maxAutoDownloads = in.readString();
        readingMapOption = in.readString();
        // Any non-zero int reads as true, matching the 1 or 0 that writeToParcel writes.
        isRenewed = in.readInt() != 0;
        isPrintSubscription = in.readInt() != 0;
        isFeatured = in.readInt() != 0;
        isPopular = in.readInt() != 0;
        hidden = in.readInt() != 0;
        active = in.readInt() != 0;
        // The three promo fields are in the parcel only when this flag is non-zero. Reading them
        // without it would consume trialInfo and every field after it.
        if (in.readInt() != 0) {
            promoCampaign = new PromoCampaign();
            promoCampaign.duration = in.readInt();
            promoCampaign.productId = in.readString();
            promoCampaign.price = in.readString();
        }
        trialInfo = in.readString();
        product = in.readString();
        externalPayment = in.readString();
        long expiration = in.readLong();
        // -1 is the marker writeToParcel uses for a missing date.
        expirationDate = expiration == -1 ? null : new Date(expiration);
        neverExpires = in.readInt() != 0;
        creditBased = in.readInt() != 0;
        credits = in.readInt();
    }

    public boolean isActive() {
        return active;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * The template with {name}, {price} and {additional-issue-price} replaced by the plan's values.
     */
    public String fillTemplate(String template) {
        if (template == null) {
            return null;
        }
        // A null title or price fills its placeholder with an empty string, and every occurrence
        // of a placeholder is replaced. For example, "{name} for {price}" with title "Premium" and
        // a null price gives "Premium for ".
        return template.replace("{name}", title != null ? title : "")
                .replace("{price}", price != null ? price : "")
                .replace("{additional-issue-price}", additionalIssuePrice != null ? additionalIssuePrice : "");
    }

    public String formatDescription(String template) {
        // Gives the same result as fillTemplate, including null for a null template.
        return fillTemplate(template);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(price);
        dest.writeString(additionalIssuePrice);
        dest.writeString(issueBalance);
        dest.writeString(maxMonitoringAlerts);
        dest.writeString(backIssues);
        dest.writeString(maxAutoDownloads);
        dest.writeString(readingMapOption);
        dest.writeInt(isRenewed ? 1 : 0);
        dest.writeInt(isPrintSubscription ? 1 : 0);
        dest.writeInt(isFeatured ? 1 : 0);
        dest.writeInt(isPopular ? 1 : 0);
        dest.writeInt(hidden ? 1 : 0);
        dest.writeInt(active ? 1 : 0);
        // The flag is written before the promo fields so the Parcel constructor knows whether to
        // read them.
        dest.writeInt(promoCampaign != null ? 1 : 0);
        if (promoCampaign != null) {
            dest.writeInt(promoCampaign.duration);
            dest.writeString(promoCampaign.productId);
            dest.writeString(promoCampaign.price);
        }
        dest.writeString(trialInfo);
        dest.writeString(product);
        dest.writeString(externalPayment);
        // A null date becomes -1, which the Parcel constructor turns back into null.
        dest.writeLong(expirationDate != null ? expirationDate.getTime() : -1);
        dest.writeInt(neverExpires ? 1 : 0);
        dest.writeInt(creditBased ? 1 : 0);
        dest.writeInt(credits);
    }

    public static final Creator<Subscription> CREATOR = new Creator<Subscription>() {
        @Override
        public Subscription createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, so reading follows the same field order as
            // writeToParcel.
            return new Subscription(in);
        }

        @Override
        public Subscription[] newArray(int size) {
            return new Subscription[size];
        }
    };
}
