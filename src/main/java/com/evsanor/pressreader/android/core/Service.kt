/*
 * Holds one service account, with its identity, contact details, sign-in state and subscription
 * data, and carries it between Android components as a Parcelable. The offline, opted-out, URL and
 * internal-reference setters also save their value to the "services" shared preferences under a
 * key prefixed with name. Parceling writes fields in one fixed order that createFromParcel reads
 * back in the same order, going through those saving setters. Two services are equal when their
 * serviceId matches.
 */
package com.evsanor.pressreader.android.core

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.access.SubscriptionState
import app.task.ServiceLocator
import app.network.request.Activation
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import com.evsanor.pressreader.android.view.model.UserInfo

class Service() : Parcelable {
    enum class AccountType {
        RegisteredUser, DeviceAccount
    }

    fun isRegisteredUser() = accountType == AccountType.RegisteredUser

    fun isDeviceAccount() = accountType == AccountType.DeviceAccount

    @JvmField
    var serviceId: Long = 0
    /**
     * Must be assigned before the saving setters run, since their keys embed it; reading it
     * unassigned throws inside their try blocks, so the field changes but nothing is saved.
     */
    lateinit var name: String
    @JvmField var displayName: String? = null
    @JvmField
    var address: String? = null
    @JvmField
    var phone: String? = null
    @JvmField
    var website: String? = null
    @JvmField
    var accountType: AccountType? = null
    @JvmField var userName: String? = null
    @JvmField
    var description: String? = null
    /**
     * Read by summary and writeToParcel, so it has to be assigned before either is used.
     */
    lateinit var activationId: String
    @JvmField
    var logo: String? = null

    @JvmField var url: String? = null
    @JvmField var optedOut: Boolean = false
    @JvmField var offline: Boolean = false
    @JvmField
    var lastSync = 0L
    @JvmField
    var secondaryName: String? = null
    @JvmField
    var preferredName: String? = null
    @JvmField
    var domain: String? = null
    @JvmField
    var timestamp: Long = 0L
    @JvmField
    var userInfo: UserInfo? = null
    private var internalRefNumber: String? = null
    @JvmField
    var trialEligible: Boolean = false
    @JvmField
    var entitlements: SubscriptionState? = null
    @JvmField
    var trialEligibility: TrialEligibilityResponse? = null

    @JvmField
    var enabled = true

    val isPressDisplay: Boolean
        get() = name == "PressDisplay.com"

    /**
     * Picks the first of preferredName and userName that is neither null nor empty, else
     * secondaryName as is; preferredName "" with userName "reader01" gives "reader01".
     */
    val title: String?
        get() {
            if (!TextUtils.isEmpty(preferredName))
                return preferredName
            if (!TextUtils.isEmpty(userName))
                return userName
            return secondaryName
        }

    val userInfoLabel: String?
        get() = userInfo?.label

    val summary: Activation
        get() = Activation(
            name,
            userName,
            activationId,
            url,
            enabled)

    /**
     * Changes the field first, then queues the write of "<name>_offline" with apply; any failure
     * is swallowed, leaving only the in-memory value changed.
     */
    fun setOffline(offline: Boolean) {
        this.offline = offline
        try {
            ServiceLocator.getInstance().preferences.context
                .getSharedPreferences("services", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("${name}_offline", offline)
                .apply()
        } catch (e: Throwable) {
        }
    }

    /**
     * Same pattern as setOffline, under the key "<name>_optout".
     */
    fun setOptedOut(optedOut: Boolean) {
        this.optedOut = optedOut
        try {
            ServiceLocator.getInstance().preferences.context
                .getSharedPreferences("services", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("${name}_optout", optedOut)
                .apply()
        } catch (e: Throwable) {
        }
    }

    /**
     * Same pattern, under "<name>_url"; a null url is handed to putString as is.
     */
    fun setUrl(url: String?) {
        this.url = url
        try {
            ServiceLocator.getInstance().preferences.context
                .getSharedPreferences("services", Context.MODE_PRIVATE)
                .edit()
                .putString("${name}_url", url)
                .apply()
        } catch (e: Exception) {
        }
    }

    fun getDisplayName(): String = displayName ?: name

    override fun toString(): String {
        return getDisplayName() ?: super.toString()
    }

    /**
     * Compares serviceId alone, so two instances with the same id but different names or accounts
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other == null || javaClass != other.javaClass)
            return false
        other as Service
        return !(serviceId != other.serviceId)
    }

    /**
     * Keeps only the low 32 bits of the id; equal ids still give equal hashes, which is all equals
     * needs.
     */
    override fun hashCode(): Int {
        return serviceId.toInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel exactly; a field added on one side
     * only shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(serviceId)
        dest.writeString(name)
        // The fallback is written, so after a round trip displayName is never null: a null
        // displayName comes back equal to name.
        dest.writeString(getDisplayName())
        dest.writeString(address)
        dest.writeString(phone)
        dest.writeString(website)
        // Throws if accountType is null; the ordinal is read back by index into
        // AccountType.values(), so the constant order is part of the format.
        dest.writeInt(accountType!!.ordinal)
        dest.writeString(userName)
        dest.writeString(description)
        dest.writeString(activationId)
        dest.writeString(logo)
        dest.writeString(url)
        dest.writeInt(if (optedOut) 1 else 0)
        dest.writeLong(lastSync)
        dest.writeString(secondaryName)
        dest.writeString(preferredName)
        dest.writeString(domain)
        dest.writeLong(timestamp)
        // A missing userInfo is written as an empty string, not null.
        dest.writeString(userInfo?.let { it.rawData.toString() } ?: "")
        // Writes the saved preference value when there is one, which can differ from the in-memory
        // field.
        dest.writeString(getInternalRefNumber())
    }

    fun getInternalRefNumber(): String? {
        // Falls back to the in-memory value when the stored one can't be read
        return try {
            ServiceLocator.getInstance().appContext
                .getSharedPreferences("services", Context.MODE_PRIVATE)
                .getString("${name}_internalRefNumber", internalRefNumber)
        } catch (e: Throwable) {
            internalRefNumber
        }
    }

    /**
     * Fields not written to the parcel, such as offline, enabled, trialEligible, the entitlement
     * data and the column fields, come back with their defaults.
     */
    companion object CREATOR : Parcelable.Creator<Service> {
        override fun createFromParcel(parcel: Parcel): Service {
            // Reading back goes through setUrl, setOptedOut and saveInternalRefNumber, so
            // unparceling also saves those values; name is read first so their keys are built from
            // it.
            return Service().apply {
                serviceId = parcel.readLong()

                name = parcel.readString()!!
                displayName = parcel.readString()

                address = parcel.readString()
                phone = parcel.readString()
                website = parcel.readString()

                accountType = AccountType.values()[parcel.readInt()]
                userName = parcel.readString()

                description = parcel.readString()
                activationId = parcel.readString()!!
                logo = parcel.readString()

                setUrl(parcel.readString())
                setOptedOut(parcel.readInt() == 1)

                lastSync = parcel.readLong()

                secondaryName = parcel.readString()
                preferredName = parcel.readString()
                domain = parcel.readString()
                timestamp = parcel.readLong()

                // userInfo is always rebuilt, even from the empty string written for a missing
                // one.
                userInfo = UserInfo(parcel.readString())

                saveInternalRefNumber(parcel.readString())
            }
        }

        override fun newArray(size: Int): Array<Service?> {
            return arrayOfNulls(size)
        }

        /**
         * An extension in the companion so the apply block above can call it; it sets the private
         * field and saves "<name>_internalRefNumber", swallowing any exception.
         */
        fun Service.saveInternalRefNumber(newValue: String?) {
            internalRefNumber = newValue
            try {
                ServiceLocator.getInstance().appContext.getSharedPreferences("services", Context.MODE_PRIVATE)
                    .edit()
                    .putString("${name}_internalRefNumber", newValue)
                    .apply()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A service is onboarded once it carries a registered user's account; a device account is
     * asked to sign in again (Main's migration prompt).
     */
    val isOnboarded: Boolean
        get() = isRegisteredUser()

    /** The loaded account profile (userInfo) under the name Main reads; null until loaded. */
    val profile: UserInfo?
        get() = userInfo

    /** isRegisteredUser() read as a property, the form some callers use. */
    val isRegisteredUser: Boolean
        /**
         * The explicit JVM name keeps this getter from clashing with the isRegisteredUser()
         * function, which has the same JVM signature.
         */
        @JvmName("registeredUserFlag") get() = isRegisteredUser()

    /** isDeviceAccount() read as a property, the form some callers use. */
    val isDeviceAccount: Boolean
        /**
         * Same clash avoided, with isDeviceAccount().
         */
        @JvmName("deviceAccountFlag") get() = isDeviceAccount()

    /** trialEligible read under the name some callers use. */
    val isTrialEligible: Boolean
        get() = trialEligible
    fun getUserName(): String? = userName
    val isOffline: Boolean
        get() = offline

    // Columns of the services table that the repository reads back and the store writes.
    @JvmField var clientName: String? = null
    @JvmField var applicationUrl: String? = null
    @JvmField var activationNumber: String? = null
    @JvmField var onlineViewUrl: String? = null
    @JvmField var logonName: String? = null
    @JvmField var photoUrl: String? = null
    @JvmField var accountNumber: Long = -1

    /** Set once the service's sign-in was confirmed in this session. */
    @JvmField var authorized: Boolean = false

    /** enabled in the getter/setter form the request code uses. */
    fun getEnabled(): Boolean = enabled
    /**
     * Unlike setOffline and setUrl, this only changes the field and saves nothing.
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /** A signed-in reader's account: a registered user with a user name. */
    fun hasUser(): Boolean = isRegisteredUser() && !userName.isNullOrEmpty()

    /**
     * Access given by the place rather than the reader: an offline (hotspot) service the reader
     * has not opted out of.
     */
    fun hasSponsoredAccess(): Boolean = offline && !optedOut

    /** The account's user id, which this class keeps in timestamp. */
    val userId: Long
        get() = timestamp

    /** Whether the subscription status last loaded for this service says a subscription is active. */
    fun isPremium(): Boolean = entitlements?.isActive == true
}
