/*
 * Gathers device and app facts at construction and settles on a device identifier. The init block
 * reads build, package, resource and telephony values and restores or looks up an affiliation. It
 * then records whether the app build changed since the last run and calls resolveDeviceId.
 * resolveDeviceId tries a stored ID, IMEI, ANDROID_ID, MAC and then a random UUID, recording the
 * source that worked in idAlgorithm, and computeHashedId derives the suffixed, prefixed and hashed
 * forms. Nothing is persisted until saveDeviceId is called, and the advertising ID arrives later
 * on the main thread.
 */
package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.holamx.ipad.stdviewer.R
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.UUID
import java.util.zip.ZipFile
import io.reactivex.android.schedulers.AndroidSchedulers
import app.logging.AppLog
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat as ColorCompat
import n4.AdvertisingIdClient
import app.access.Holder
import singles.CallableObservable

class DeviceIdentity(val context: Context) {

    @JvmField val osVersion: String
    @JvmField val manufacturer: String
    @JvmField val model: String
    @JvmField val packageName: String
    @JvmField val serviceName: String
    @JvmField var versionName: String
    val networkOperatorName: String
    /**
     * Set by computeHashedId to "android_" followed by the package-suffixed deviceId.
     */
    var prefixedDeviceId: String? = null
    @JvmField var deviceId: String? = null
    /**
     * Lowercase hex MD5 of the salted prefixed ID, always 32 characters; stays null if MD5 is
     * unavailable.
     */
    var hashedDeviceId: String? = null
    /**
     * Source of deviceId: 1 IMEI, 3 ANDROID_ID, 4 MAC, 5 random UUID, 0 when nothing is stored. It
     * starts from the stored value, so sources numbered at or below it are skipped.
     */
    var idAlgorithm: Int
    @JvmField val sdkVersion: String
    @JvmField var updateDetected: Boolean = false
    val androidId: String?
    val preferences: SharedPreferences
    @JvmField var advertisingId: String? = null
    @JvmField val userAgent: String
    val userAgentInfo: String
    /**
     * Stays -1 when package info cannot be read, and that -1 is then what the build-change check
     * stores.
     */
    @JvmField var versionCode = -1L
    val includePackageInId: Boolean
    var affiliation: String
    val appendPackageToUserId: Boolean

    init {
        osVersion = Build.VERSION.RELEASE
        manufacturer = Build.MANUFACTURER
        model = Build.MODEL
        packageName = context.packageName
        serviceName = context.getString(R.string.service_name)
        sdkVersion = "6.4"
        preferences = context.getSharedPreferences(AppSettings.sharedText, Context.MODE_PRIVATE)
        includePackageInId = context.resources.getBoolean(R.bool.device_id_includes_package)
        affiliation = context.resources.getString(R.string.affiliation_postloaded)
        appendPackageToUserId =
            java.lang.Boolean.parseBoolean(context.getString(R.string.user_id_package_append))
        androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        // Fetched on an IO thread and assigned on the main thread, so advertisingId is still null
        // when the constructor returns and until the callback runs.
        CallableObservable({
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        }, 1).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { ss, th ->  advertisingId = ss

            }

        var pInfo: PackageInfo? = null
        try {
            pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
        }
        // Without package info the version falls back to the SDK string and versionCode keeps -1.
        if (pInfo != null) {
            versionName = pInfo.versionName
            versionCode = pInfo.versionCode.toLong()
        } else {
            versionName = "6.4"
        }

        val mgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        networkOperatorName = mgr.networkOperatorName

        // Holder lets loadAffiliation and ApkResourceFilter fill in a value that this block reads
        // back.
        val affiliationRef = Holder(preferences.getString("savedAffiliation", null))

        // A missing or empty saved affiliation triggers the lookup; otherwise the saved value
        // replaces the resource default.
        if (TextUtils.isEmpty(affiliationRef.value)) {
            loadAffiliation(affiliationRef)
        } else {
            affiliation = affiliationRef.value ?: ""
        }

        idAlgorithm = preferences.getInt(ID_ALGORITHM_PREF_KEY, 0)
        val sp = context.getSharedPreferences("update_detection", Context.MODE_PRIVATE)
        // With a recorded build, any difference counts as an update (stored 41, now 42 gives
        // true). With none recorded, true only if a device ID was already stored from an earlier
        // run.
        updateDetected = if (sp.contains("last_known_app_build_version")) {
            val lastBuild = sp.getLong("last_known_app_build_version", -10)
            lastBuild != versionCode
        } else {
            val hadDeviceId = preferences.getString(DEVICE_ID_PREF_KEY, null) != null
            hadDeviceId
        }
        // Written on every construction, so the next launch compares against this build.
        val edit = sp.edit()
        edit.putLong("last_known_app_build_version", versionCode)
        edit.apply()

        // Must come after idAlgorithm is read, because resolveDeviceId starts its fallbacks from
        // that value.
        resolveDeviceId()

        // For example, SDK 6.4 on Android 13 gives "NewsStand/6.4 (Android 13; maker/model)
        // package/version".
        userAgent = "NewsStand/%s (Android %s; %s/%s) %s/%s".format(
            sdkVersion, android.os.Build.VERSION.RELEASE, manufacturer, model, packageName, versionName)
        // Locale.US keeps the digits ASCII; the version code reads -1 when package info was
        // missing.
        userAgentInfo = String.format(Locale.US, "%s/%s\n%s", versionName, versionCode, packageName)
    }

    /**
     * Only an updated system app scans /system/app; a plain system app takes the preloaded string,
     * and any other app keeps the postloaded default from init.
     */
    private fun loadAffiliation(affiliationRef: Holder<String?>) {
        try {
            val pm = context.packageManager
            val applicationInfo =
                pm.getApplicationInfo(context.packageName, PackageManager.GET_DISABLED_UNTIL_USED_COMPONENTS)
            if (applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0) {
                val appsDir = File("/system/app")
                // The filter receives the holder and may set it itself; the APK assets are read
                // only if it did not.
                val filterList = appsDir.list(ApkResourceFilter(affiliationRef, pm, context))

                if (TextUtils.isEmpty(affiliationRef.value)) {
                    var reader: BufferedReader? = null
                    var zipFile: ZipFile? = null
                    try {
                        for (aFilterList in filterList) {
                            val file = File(appsDir, aFilterList)
                            // Closes the previous APK before opening the next, so finally only has
                            // the last one left to close.
                            try { zipFile?.close() } catch (e: IOException) { }
                            zipFile = ZipFile(file.absolutePath)
                            val entry = zipFile.getEntry("assets/affiliation_system.txt")
                            if (entry != null) {
                                reader = BufferedReader(
                                    InputStreamReader(
                                        zipFile
                                            .getInputStream(entry)
                                    )
                                )
                            }
                            // The first APK that has the asset supplies its first line, and the
                            // loop stops there.
                            if (reader != null) {
                                affiliationRef.value = reader.readLine()
                                break
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        if (reader != null)
                            try {
                                reader.close()
                            } catch (e: IOException) {
                            }
                        if (zipFile != null)
                            try {
                                zipFile.close()
                            } catch (e: IOException) {
                            }
                    }
                }
            } else if (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                // Set directly rather than through the holder, so the preloaded value is not saved
                // to preferences.
                affiliation = context.getString(R.string.affiliation_preloaded)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure keeps whatever affiliation is already set and skips the save below.
            return
        }

        // Only a non-empty value found here is saved, so later constructions read it back and skip
        // the lookup.
        if (!TextUtils.isEmpty(affiliationRef.value)) {
            affiliation = affiliationRef.value ?: ""
            val editor = preferences.edit()
            editor.putString("savedAffiliation", affiliation)
            editor.apply()
        }
    }

    /**
     * Requires a non-null deviceId (the !! throws otherwise). The package is added at most once:
     * an ID "abc" for package "p.q" becomes "abc_p.q" with includePackageInId, "abc.p.q" with
     * appendPackageToUserId, or stays "abc".
     */
    fun computeHashedId() {
        val devId = deviceId!!
        deviceId = if (devId.contains(packageName)) devId else
            (if (includePackageInId)
                devId + "_" + packageName
            else
                (if (appendPackageToUserId) devId + "." + packageName else devId))

        val hashPrefix = "android_"
        prefixedDeviceId = hashPrefix + deviceId
        // The salt string goes before the prefixed ID, so the hash differs from a plain MD5 of the
        // ID.
        val hashSource = "YOUR_DEVICE_ID_SALT" + prefixedDeviceId
        try {
            val md = MessageDigest.getInstance("MD5")
            md.update(hashSource.toByteArray())
            val hashBytes = md.digest()
            // Signum 1 keeps the number non-negative, and padStart restores the leading zeros
            // toString drops; a digest starting 0x0a would otherwise lose its first "0".
            hashedDeviceId = BigInteger(1, hashBytes).toString(16).padStart(hashBytes.size * 2, '0')
        } catch (e: NoSuchAlgorithmException) {
            AppLog.error(DeviceIdentity::class.java.name, "MD5 algorythm is not supported", e)
        }
    }

    fun queryDeviceIdHash(): Int {
        // String hash of the package-suffixed ID once computeHashedId has run; 0 with no ID.
        return deviceId?.hashCode() ?: 0
    }

    // get signature
    val signatureSha1: String?
        get() {
            var cert = ""
            try {
                val sig = context.packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES
                ).signatures
                // Only the first signature is hashed. "SHA" resolves to SHA-1, and each byte
                // becomes two hex digits, so 0x0F is written "0f".
                if (sig.isNotEmpty()) {
                    val md = MessageDigest.getInstance("SHA")
                    md.update(sig[0].toByteArray())
                    val hexString = StringBuffer()
                    for (bt in md.digest()) {
                        val hex = Integer.toHexString(0xFF and bt.toInt())
                        if (hex.length == 1)
                            hexString.append("0")
                        hexString.append(hex)
                    }
                    cert = hexString.toString()
                }

            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            // No signatures or a failed lookup gives an empty string, which is returned as null.
            return if (cert.isBlank()) null else cert
        }

    @SuppressLint("HardwareIds", "MissingPermission")
    fun resolveDeviceId(): Int {
        deviceId = preferences.getString(DEVICE_ID_PREF_KEY, null)

        // A valid stored ID keeps the algorithm stored with it.
        if (deviceId != null && isValidDeviceId) {
            computeHashedId()
            return idAlgorithm
        }

        // try to use IMEI if the device has phone features
        if (idAlgorithm < 1 && context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            // Below API 23 the permission is granted at install, so no runtime check is needed.
            val flag2 =
                (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
            if (flag2) {
                try {
                    val telManager =
                        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    deviceId = telManager.deviceId
                    // Set to 1 even if the IMEI then proves invalid; 1 is still below 3, so
                    // ANDROID_ID is tried next.
                    idAlgorithm = 1
                    if (isValidDeviceId) {
                        computeHashedId()
                        return idAlgorithm
                    }
                } catch (e: SecurityException) {
                    e.printStackTrace()
                }
            }
        }

        // try to use ANDROID_ID
        if ((idAlgorithm < 3)) {
            // ANDROID_ID was read once in init.
            deviceId = androidId
            idAlgorithm = 3
            if (isValidDeviceId) {
                computeHashedId()
                return idAlgorithm
            }
        }

        // try to use MAC
        if ((Build.VERSION.SDK_INT < 23) && idAlgorithm < 4) {
            val wm = context.applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            deviceId = wm.connectionInfo.macAddress
            idAlgorithm = 4
            if (isValidDeviceId) {
                computeHashedId()
                return idAlgorithm
            }

        }

        // A UUID always passes validation but is new on every call unless saveDeviceId stores it.
        if (idAlgorithm <= 5) {
            deviceId = UUID.randomUUID().toString()
            idAlgorithm = 5
        }

        computeHashedId()
        return idAlgorithm
    }

    val isValidDeviceId: Boolean
        get() {
            val devId = deviceId
            if (devId == null)
                return false

            // Zeros become spaces and trim also drops control characters, so "000000" is invalid
            // while "00a0" reduces to "a" and passes; "unknown" in any case is rejected.
            val cleaned = devId.replace('0', ' ').trim { it <= ' ' }

            return cleaned.isNotEmpty() && !"unknown".equals(cleaned, ignoreCase = true)
        }

    fun saveDeviceId() {
        // apply writes in the background; the next resolveDeviceId reads these two keys back.
        val editor = preferences.edit()
        editor.putString(DEVICE_ID_PREF_KEY, deviceId)
        editor.putInt(ID_ALGORITHM_PREF_KEY, idAlgorithm)
        editor.apply()
    }

    /** The app's version, under the names the requests and the start-up log read it by. */
    @JvmField val version: String = versionName
    /**
     * These fields are initialised after the init block, so each keeps its value from the end of
     * construction; installKey and logEncryptionKey do not follow later changes to affiliation or
     * deviceId.
     */
    @JvmField val appVersion: String = versionName
    @JvmField val clientVersion: String = versionName

    /** The device's model, as the requests send it (system-model). */
    @JvmField val systemModel: String = model

    /** The install key the requests send (installkey1): the device's affiliation. */
    @JvmField val installKey: String = affiliation

    /** The client number the requests send: the device ID's hash, 0 without a device ID. */
    fun getClientNumber(): Int = queryDeviceIdHash()

    /** The default service the client info names (default-service-name). */
    @JvmField val sdkServiceName: String = serviceName

    /** The vendor id the registration requests send beside the advertising id: the ANDROID_ID. */
    @JvmField val vendorId: String? = androidId

    /** The platform the requests send (system-platform): the Android release. */
    @JvmField val platform: String = osVersion

    /** The key the collected logs are encrypted with: this device's ID. */
    @JvmField val logEncryptionKey: String? = deviceId

    /** The SHA-1 of the app's signing certificate, or null. */
    fun getCertificate(): String? = signatureSha1

    companion object {
        /**
         * Shared by resolveDeviceId, saveDeviceId and the build-change check in init.
         */
        private const val DEVICE_ID_PREF_KEY = "DeviceId.Value"
        private const val ID_ALGORITHM_PREF_KEY = "DeviceId.Algorithm"
    }

}
