/*
 * Immutable value holder for one device signed in to an account: three required identifying
 * strings, an optional last-active time and a flag marking the device in use. Equality, hashing
 * and the text form all cover the same five fields, so two instances built from the same values
 * are interchangeable as map keys or list entries.
 */
package account.device;

import android.support.v4.media.StringBuilders;

import format.TextFormatter;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class AccountDevice2 {
    public final String activationNumber;
    public final String clientName;
    public final String clientNumber;
    public final boolean isCurrentDevice;
    public final Date lastActiveAt;

    /**
     * The three strings are rejected when null by Kotlin's parameter check; lastActiveAt is not
     * checked and may be null, meaning no activity time is known.
     */
    public AccountDevice2(String activationNumber, String clientNumber, String clientName, Date lastActiveAt, boolean isCurrentDevice) {
        Intrinsics.checkNotNullParameter(activationNumber, "activationNumber");
        Intrinsics.checkNotNullParameter(clientNumber, "clientNumber");
        Intrinsics.checkNotNullParameter(clientName, "clientName");
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
        this.clientName = clientName;
        this.lastActiveAt = lastActiveAt;
        this.isCurrentDevice = isCurrentDevice;
    }

    /**
     * Folds the fields in declaration order with the usual multiply-by-31 chain, treating a null
     * field as 0 and the flag as 1 or 0, so it stays consistent with equals.
     */
    @Override
    public int hashCode() {
        String str = this.activationNumber;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.clientNumber;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.clientName;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        Date date = this.lastActiveAt;
        if (date != null) {
            i = date.hashCode();
        }
        return ((hashCode3 + i) * 31) + (this.isCurrentDevice ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once; otherwise every field must match, with
        // null-tolerant comparison for the strings and the date.
        if (this != obj) {
            if (!(obj instanceof AccountDevice2)) {
                return false;
            }
            AccountDevice2 accountDeviceViewModel = (AccountDevice2) obj;
            if (!(Intrinsics.areEqual(this.activationNumber, accountDeviceViewModel.activationNumber) && Intrinsics.areEqual(this.clientNumber, accountDeviceViewModel.clientNumber) && Intrinsics.areEqual(this.clientName, accountDeviceViewModel.clientName) && Intrinsics.areEqual(this.lastActiveAt, accountDeviceViewModel.lastActiveAt) && this.isCurrentDevice == accountDeviceViewModel.isCurrentDevice)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        // The text form is labelled AccountDeviceViewModel and lists the fields in constructor
        // order, closing with the flag and a parenthesis.
        StringBuilder sb = StringBuilders.create("AccountDeviceViewModel(activationNumber=");
        sb.append(this.activationNumber);
        sb.append(", clientNumber=");
        sb.append(this.clientNumber);
        sb.append(", clientName=");
        sb.append(this.clientName);
        sb.append(", lastActiveAt=");
        sb.append(this.lastActiveAt);
        sb.append(", isCurrentDevice=");
        return TextFormatter.appendAndToString(sb, this.isCurrentDevice, ")");
    }
}
