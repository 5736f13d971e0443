/*
 * Holds one device record (three strings and two longs) as a value that can be passed between
 * Android components through a Parcel. writeToParcel and CREATOR.createFromParcel must agree on
 * field order and types. equals, hashCode and toString all cover the same five fields.
 */
package com.evsanor.pressreader.android.devicemanagement.model

import android.os.Parcel
import android.os.Parcelable

class AccountDevice(
    @JvmField val activationNumber: String,
    @JvmField val clientNumber: String,
    @JvmField val clientName: String,
    @JvmField val lastActiveAt: Long,
    @JvmField val createdAt: Long
) : Parcelable {

    /**
     * The order written here is the parcel format: createFromParcel reads three strings and then
     * two longs in this same order, so reordering either side would put values into the wrong
     * fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(activationNumber)
        writeString(clientNumber)
        writeString(clientName)
        writeLong(lastActiveAt)
        writeLong(createdAt)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountDevice) return false

        if (activationNumber != other.activationNumber) return false
        if (clientNumber != other.clientNumber) return false
        if (clientName != other.clientName) return false
        if (lastActiveAt != other.lastActiveAt) return false
        return createdAt == other.createdAt
    }

    /**
     * Each field is folded in with multiplier 31, and every field equals compares is included, so
     * equal devices hash alike.
     */
    override fun hashCode(): Int {
        var result = activationNumber.hashCode()
        result = 31 * result + clientNumber.hashCode()
        result = 31 * result + clientName.hashCode()
        result = 31 * result + lastActiveAt.hashCode()
        result = 31 * result + createdAt.hashCode()
        return result
    }

    override fun toString(): String =
        "AccountDevice(activationNumber=$activationNumber, clientNumber=$clientNumber, clientName=$clientName, lastActiveAt=$lastActiveAt, createdAt=$createdAt)"

    companion object CREATOR : Parcelable.Creator<AccountDevice> {
        /**
         * readString()!! throws if a null string comes back; the constructor's non-null String
         * fields keep writeToParcel from writing one.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            AccountDevice(
                activationNumber = readString()!!,
                clientNumber = readString()!!,
                clientName = readString()!!,
                lastActiveAt = readLong(),
                createdAt = readLong()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<AccountDevice>(size)
    }
}
