// Stands in for Play services' internal parcel helper (writing a nullable Parcelable into a binder call), which the served library hides.
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {

    private ParcelWriter() {
    }

    /** Writes a presence flag, then the value itself when there is one. */
    public static void writeTyped(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
