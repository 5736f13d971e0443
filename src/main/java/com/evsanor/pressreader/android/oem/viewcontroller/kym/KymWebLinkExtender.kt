/*
 * Adds device, locale, screen and session details to web links for this app. extendRichMediaLink
 * appends them as query parameters to rich media URLs that opt in. webContentUrl places them as
 * fixed path segments, together with the default service and an optional newspaper issue. OS
 * version, package, locale and app version are read once at construction, while screen size is
 * measured on each call.
 */
package com.evsanor.pressreader.android.oem.viewcontroller.kym

import android.content.Context
import android.net.Uri
import android.os.Build
import app.access.ServiceRepository
import links.RichMediaLinkExtender
import login.AppToken
import display.DensityUtils
import com.evsanor.pressreader.android.core.catalog.Newspaper
import com.evsanor.pressreader.android.view.PageName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class KymWebLinkExtender(
    private val context: Context,
    private val appToken: AppToken,
    private val serviceManager: ServiceRepository
) : RichMediaLinkExtender {

    companion object {
        const val OS_ANDROID = "1"
    }

    private val androidVersion = Build.VERSION.RELEASE
    private val packageName = context.packageName
    private val locale = Locale.getDefault().toString()
    private val appVersionName = context.packageManager.getPackageInfo(packageName, 0).versionName

    /**
     * Returns the screen size in density-independent units as "WxH", truncating each side; for
     * example, 1080x1920 px at density 3 gives "360x640".
     */
    private fun getDimension(context: Context): String{
        val point = DensityUtils.getScreenSize(context)
        return "${(point.x / DensityUtils.density).toInt()}x${(point.y / DensityUtils.density).toInt()}"
    }

    override fun extendRichMediaLink(url: String, cid: String, issueDate: Date): String {
        // Only URLs containing the substring "param=1" get the extra parameters; any other URL is
        // returned unchanged.
        if (!url.contains("param=1")) return url

        val uriBuilder = Uri.parse(url).buildUpon()

        uriBuilder.appendQueryParameter("OS", OS_ANDROID)
        uriBuilder.appendQueryParameter("OSVersion", androidVersion)
        uriBuilder.appendQueryParameter("appID", packageName)
        uriBuilder.appendQueryParameter("webviewName", "reading")
        uriBuilder.appendQueryParameter("locale", locale)
        uriBuilder.appendQueryParameter("dimension", getDimension(context))
        uriBuilder.appendQueryParameter("appToken", appToken.getToken(AppToken.TokenType.WEBVIEW))
        uriBuilder.appendQueryParameter("issueDate", SimpleDateFormat("yyyyMMdd", Locale.US).format(issueDate))
        uriBuilder.appendQueryParameter("cid", cid)
        return uriBuilder.build().toString()
    }

    fun webContentUrl(pageName: PageName, newspaper: Newspaper?, width: Int? = null): String {
        val service = serviceManager.getDefaultService()
        // Empty for a device account or when there is no default service, otherwise the service
        // timestamp.
        val sid = if (service?.isDeviceAccount() == true) "" else service?.timestamp?.toString() ?: ""
        val date = newspaper?.issueDate?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) } ?: ""
        val code = newspaper?.issueCode ?: newspaper?.code ?: ""
        val aid = newspaper?.identifier ?: ""
        // A given width in pixels becomes a single dp number, so 1200 at density 2 gives "600";
        // without a width the full "WxH" size is used.
        val dimension = width?.let { (width / DensityUtils.density).toInt().toString() } ?: getDimension(context)
        // Every field is followed by a slash even when empty, so missing values leave empty
        // segments and later fields keep their positions.
        return buildString {
            append("https://www.newsstand.example/apphtml/htmlview/")
            append("${pageName.value}/")
            append("$locale/")
            append("$dimension/")
            append("1/")
            append("$androidVersion/")
            append("$packageName/")
            append("$appVersionName/")
            append("$sid/")
            append("$date/")
            append("$code/")
            append("$aid/")
        }
    }
}
