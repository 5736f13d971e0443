/*
 * Requests Android runtime permissions and records in shared preferences which ones were ever
 * requested, so later calls can tell a first request from a repeat. requestPermissions keeps only
 * the names the package declares and has not been granted, marks each one as asked, and then sends
 * a single system request. wasPermissionAsked reads those marks, and shouldRequestPermission
 * combines them with the system's rationale flag. Below API 23 nothing is requested and every
 * permission counts as granted.
 */
package app.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.device.AppSettings

object PermissionUtils {
    @JvmStatic
    fun requestPermissions(activity: Activity?, vararg permissions: String): Boolean {
        // Before Marshmallow, permissions are granted at install time, so no request is made and
        // false tells the caller nothing is pending.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false
        }

        val permissionsToAsk: MutableList<String?> = ArrayList()
        for (permission in permissions) {
            // A permission is asked for only if it appears in the package's requested permissions.
            // Any lookup failure, including a null activity, counts as undeclared.
            val declaredPermission = try {
                activity!!.packageManager.
                    getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS)
                    .requestedPermissions?.any{it  == permission} == true
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
            if (declaredPermission && !hasPermission(activity!!, permission)) {
                permissionsToAsk.add(permission)
                // The flag is written before the user answers, so it means the permission was
                // requested, not that it was granted.
                activity.getSharedPreferences(AppSettings.sharedText, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(PERMISSION_ASKED_PREFIX + permission, true)
                    .apply()
            }
        }

        if (permissionsToAsk.isNotEmpty()) {
            // The user's answer comes back to the activity's onRequestPermissionsResult with
            // request code 124.
            ActivityCompat.requestPermissions(activity!!, permissionsToAsk.toTypedArray(), 124)
            return true
        }

        return false
    }

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun wasPermissionAsked(context: Context, permission: String?): Boolean {
        return context.getSharedPreferences(AppSettings.sharedText, Context.MODE_PRIVATE)
                .getBoolean(PERMISSION_ASKED_PREFIX + permission, false)
    }

    @JvmStatic
    fun shouldRequestPermission(activity: Activity, permission: String): Boolean {
        val applicationContext = activity.applicationContext
        // True on the first request, or while the system still offers a rationale. After a
        // permanent denial both checks are false.
        return !wasPermissionAsked(applicationContext, permission) ||
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }

    /**
     * Whether asking for the permission still makes sense on this activity: never asked, or the
     * system still offers the rationale. False without an activity.
     */
    @JvmStatic
    fun shouldShowRationale(activity: Activity?, permission: String): Boolean {
        return activity != null && shouldRequestPermission(activity, permission)
    }

    private const val PERMISSION_ASKED_PREFIX = "Permission.Asked."
}
