// Stand-in for the Piano ID SDK's token: the access and refresh tokens and the expiry, passed between screens as a Parcelable.
package io.piano.android.id.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PianoIdToken implements Parcelable {
    public final String accessToken;
    public final String refreshToken;
    /** Expiry in seconds since the epoch. */
    public final long expiresAt;

    public PianoIdToken(String accessToken, String refreshToken, long expiresAt) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresAt = expiresAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken);
        dest.writeString(refreshToken);
        dest.writeLong(expiresAt);
    }

    public static final Creator<PianoIdToken> CREATOR = new Creator<PianoIdToken>() {
        @Override
        public PianoIdToken createFromParcel(Parcel source) {
            return new PianoIdToken(source.readString(), source.readString(), source.readLong());
        }

        @Override
        public PianoIdToken[] newArray(int size) {
            return new PianoIdToken[size];
        }
    };
}
