/*
 * Carries billing field values across a Parcel. writeToParcel writes a count and then one
 * key/value pair per entry, and CREATOR reads them back in the same order into a new SparseArray.
 */
package com.evsanor.pressreader.android.registration;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * The user's billing (credit card) details as the payment screens show them: field values keyed
 * by the id of the form field they belong to.
 */
public final class BillingInfoUiData implements Parcelable {

    public final SparseArray<String> values;

    public BillingInfoUiData(SparseArray<String> values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null map is written as count -1, which differs from an empty one (0), so null comes
        // back as null; with -1 the loop writes no pairs.
        int size = values != null ? values.size() : -1;
        dest.writeInt(size);
        for (int i = 0; i < size; i++) {
            dest.writeInt(values.keyAt(i));
            dest.writeString(values.valueAt(i));
        }
    }

    public static final Creator<BillingInfoUiData> CREATOR = new Creator<BillingInfoUiData>() {
        @Override
        public BillingInfoUiData createFromParcel(Parcel source) {
            int size = source.readInt();
            SparseArray<String> values = null;
            // For example, 2, k1, v1, k2, v2 rebuilds two entries, while -1 leaves values null.
            if (size >= 0) {
                values = new SparseArray<>(size);
                for (int i = 0; i < size; i++) {
                    int key = source.readInt();
                    values.put(key, source.readString());
                }
            }
            return new BillingInfoUiData(values);
        }

        @Override
        public BillingInfoUiData[] newArray(int size) {
            return new BillingInfoUiData[size];
        }
    };
}
