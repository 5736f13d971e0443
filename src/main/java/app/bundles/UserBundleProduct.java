/*
 * Value holder pairing a user's product id with a bundle product, its status, a renewal date and
 * the newspapers in the bundle. It provides field-by-field equality, hashing and a readable string
 * form. Equality and hashing cover the same five fields, so instances that compare equal also hash
 * alike.
 */
package app.bundles;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.core.catalog.bundles.BundleStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import u5.Intrinsics;

public final class UserBundleProduct {

    public int userProductId;

    public BundleProduct bundleProduct;

    public BundleStatus status;

    public Date renewDate;

    /**
     * The reference is final but the list's contents can still change. Both equals and hashCode
     * read the list, so changing it while the object is a key in a hash map or set changes its
     * hash.
     */
    public final List<Newspaper> bundleItems;

    public UserBundleProduct(int userProductId, BundleProduct bundleProduct, BundleStatus status, Date date, List items, int defaultsMask) {
        // renewDate starts as null here; the public field can be assigned afterwards.
        Date renewDate = null;
        // The list is a new empty list only when bit 16 of defaultsMask is set, for example a mask
        // of 16 or 31; with a mask such as 0 or 15 it is null.
        List<Newspaper> bundleItems = (defaultsMask & 16) != 0 ? new ArrayList<>() : null;
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(bundleItems, "bundleItems");
        this.userProductId = userProductId;
        this.bundleProduct = bundleProduct;
        this.status = status;
        this.renewDate = renewDate;
        this.bundleItems = bundleItems;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UserBundleProduct) {
                UserBundleProduct k = (UserBundleProduct) other;
                // All five fields must match for two distinct instances to be equal; a mismatch in
                // any one of them returns false.
                if (userProductId != k.userProductId || !Intrinsics.areEqual(bundleProduct, k.bundleProduct) || !Intrinsics.areEqual(status, k.status) || !Intrinsics.areEqual(renewDate, k.renewDate) || !Intrinsics.areEqual(bundleItems, k.bundleItems)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain, and a null field adds 0. For example, id 2 with
        // every other field null gives 2*31=62, 62*31=1922, 1922*31=59582, 59582*31=1847042. Int
        // arithmetic wraps silently for large values.
        int i = this.userProductId;
        int hashCode;
        int hashCode2;
        int hashCode3;
        int itemsHash = 0;
        i = i * 31;
        if (bundleProduct != null) {
            hashCode = bundleProduct.hashCode();
        } else {
            hashCode = 0;
        }
        i = (i + hashCode) * 31;
        if (status != null) {
            hashCode2 = status.hashCode();
        } else {
            hashCode2 = 0;
        }
        i = (i + hashCode2) * 31;
        if (renewDate != null) {
            hashCode3 = renewDate.hashCode();
        } else {
            hashCode3 = 0;
        }
        i = (i + hashCode3) * 31;
        if (bundleItems != null) {
            itemsHash = bundleItems.hashCode();
        }
        return i + itemsHash;
    }

    @Override
    public String toString() {
        // Produces text like UserBundleProduct(userProductId=5, bundleProduct=..., status=...,
        // renewDate=null, bundleItems=[]), using each field's own toString.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("UserBundleProduct(userProductId=");
        stringBuilder.append(userProductId);
        stringBuilder.append(", bundleProduct=");
        stringBuilder.append(bundleProduct);
        stringBuilder.append(", status=");
        stringBuilder.append(status);
        stringBuilder.append(", renewDate=");
        stringBuilder.append(renewDate);
        stringBuilder.append(", bundleItems=");
        stringBuilder.append(bundleItems);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
