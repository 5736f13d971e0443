/*
 * Holds one store bundle and carries it between Android components as a Parcel: writeToParcel
 * writes the fields in a fixed order and CREATOR reads them back in exactly that order, so any new
 * field must be added to both at the same position. Identity rests on the product id alone, so
 * equals and hashCode ignore title, price, flags and period. Period turns the server's type text
 * into a unit of days or months.
 */
package com.evsanor.pressreader.android.core.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * A bundle the store sells: its product id, title, price text, kind flags, and the period it
 * gives access for.
 */
public class BundleProduct implements Parcelable {

    /** How long the bundle gives access: count days or count months. */
    public static class Period {
        public enum Unit {
            Days, Months
        }

        public final int count;
        public final Unit unit;

        /** type is the server's "issue-date-to-type"; anything but a day type counts as months. */
        public Period(int count, String type) {
            this.count = count;
            // The check ignores case and looks only at the first letter, so "Days" or "d" give
            // Days, while null, an empty string or "month" give Months.
            this.unit = type != null && type.toLowerCase(Locale.US).startsWith("d") ? Unit.Days : Unit.Months;
        }

        /**
         * Used by CREATOR, which rebuilds the unit from its stored ordinal instead of from type
         * text.
         */
        Period(int count, Unit unit) {
            this.count = count;
            this.unit = unit;
        }
    }

    public final int id;
    public final String title;
    /**
     * Not final and not a constructor argument; CREATOR sets it after construction.
     */
    public String description;
    public final boolean isSubscription;
    public final boolean isConsumable;
    public final boolean isAutoRenewable;
    public final String priceText;
    public final Period period;

    public BundleProduct(int id, String title, boolean isSubscription, boolean isConsumable, boolean isAutoRenewable,
                         String priceText, Period period) {
        this.id = id;
        this.title = title;
        this.isSubscription = isSubscription;
        this.isConsumable = isConsumable;
        this.isAutoRenewable = isAutoRenewable;
        this.priceText = priceText;
        this.period = period;
    }

    @Override
    public boolean equals(Object o) {
        // Two products with the same id but different prices or titles count as equal, for example
        // in sets and list lookups.
        return o instanceof BundleProduct && ((BundleProduct) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(isSubscription ? 1 : 0);
        dest.writeInt(isConsumable ? 1 : 0);
        dest.writeInt(isAutoRenewable ? 1 : 0);
        dest.writeString(priceText);
        // A null period is written as the pair -1, -1.
        dest.writeInt(period != null ? period.count : -1);
        // The ordinal is 0 for Days and 1 for Months, so reordering Unit would change what parcels
        // already written mean.
        dest.writeInt(period != null ? period.unit.ordinal() : -1);
    }

    public static final Creator<BundleProduct> CREATOR = new Creator<BundleProduct>() {
        @Override
        public BundleProduct createFromParcel(Parcel source) {
            int id = source.readInt();
            String title = source.readString();
            String description = source.readString();
            boolean isSubscription = source.readInt() != 0;
            boolean isConsumable = source.readInt() != 0;
            boolean isAutoRenewable = source.readInt() != 0;
            String priceText = source.readString();
            int count = source.readInt();
            int unit = source.readInt();
            // Only the unit is checked for the -1 marker; any other count paired with -1 still
            // gives a null period.
            Period period = unit >= 0 ? new Period(count, Period.Unit.values()[unit]) : null;
            BundleProduct product = new BundleProduct(id, title, isSubscription, isConsumable, isAutoRenewable, priceText, period);
            product.description = description;
            return product;
        }

        @Override
        public BundleProduct[] newArray(int size) {
            return new BundleProduct[size];
        }
    };
}
