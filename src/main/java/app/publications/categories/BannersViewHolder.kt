/*
 * Binds a banner row in the feed: each bind builds a fresh list of hub banner items, hands it to a
 * new HubItemsAdapter on the BannersView, then sets padding, the theme's card background and
 * elevation. buildBanners decides two things from the location permission state, whether fine
 * location is already available and whether the app may still ask for it, and passes both flags to
 * HubItem.buildBannerList. The second flag needs the hosting Activity, found by unwrapping the
 * view's context, together with a preference flag saved when the permission was asked.
 */
package app.publications.categories

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.device.AppSettings
import app.feed.ParallaxViewHolder
import app.home.FlowBlockCallbacks
import app.task.ServiceLocator
import app.fensator.BannerEligibilityResponse
import app.publications2.HubItemsAdapter
import app.reading.widgets.PageFitSelector
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.view.BannersView
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow.SmartFlowMode
import c5.dp
import c5.dpF
import ep.odyssey.ImageContext
import feed.items.FeedItem
import feed.items.SectionDividerItem

class BannersViewHolder(private val view: View) : ParallaxViewHolder<SectionDividerItem>(view) {
    override fun initDefaults(): ParallaxViewHolder<out FeedItem> {
        return this
    }

    override fun bind(
        service: Service,
        model: SectionDividerItem,
        listener: FlowBlockCallbacks,
        imageContext: ImageContext?,
        articlePreviewLayoutManager: PageFitSelector,
        mode: SmartFlowMode
    ) {
        // The cast throws ClassCastException if this holder was created around any view other than
        // a BannersView.
        val bannersView = view as BannersView
        val applicationContext = bannersView.context.applicationContext as Application
        val rebind: () -> Unit = {
            bind(
                service,
                model,
                listener,
                imageContext,
                articlePreviewLayoutManager,
                mode
            )
        }
        val serviceLocator = ServiceLocator.getInstance()

        val banners =
            buildBanners(applicationContext, null, null)
        bannersView.adapter = HubItemsAdapter(banners)
        val margin14Dp = 14.dp
        val margin16Dp = 16.dp
        bannersView.setPadding(margin14Dp, margin16Dp, margin14Dp, margin16Dp)
        // Reads feedCardBackground from the current theme; getColor falls back to white when the
        // theme leaves the attribute unset.
        bannersView.context.obtainStyledAttributes(
            intArrayOf(
                R.attr.feedCardBackground
            )
        ).apply {
            val backgroundColor = getColor(0, Color.WHITE)
            // The TypedArray must not be read after recycle, so the color is copied out first.
            recycle()
            bannersView.setBackgroundColor(backgroundColor)
        }
        bannersView.elevation = 2.dpF
    }

    fun buildBanners(
        context: Application,
        eligibility: BannerEligibilityResponse?,
        fallbackEligibility: BannerEligibilityResponse?
    ): List<HubItem> {
        // Below API 23 there are no runtime permissions, so location counts as available there
        // without asking checkSelfPermission.
        val locationServiceEnabled = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        // Walk the context wrappers to find the hosting activity
        var permissionContext: Context? = view.context
        var permissionActivity: Activity? = null
        // The view's context may be a wrapper, such as a theme wrapper, around the Activity, so
        // baseContext is followed until an Activity turns up; if the chain ends at a non-wrapper
        // first, permissionActivity stays null.
        while (permissionContext is ContextWrapper) {
            if (permissionContext is Activity) {
                permissionActivity = permissionContext
                break
            }
            permissionContext = permissionContext.baseContext
        }
        // Without an Activity no permission request can be shown, so the flag falls back to false.
        val canRequestLocationPermission = permissionActivity?.let {
            val appContext = it.applicationContext
            val prefs = appContext.getSharedPreferences(AppSettings.sharedText, Context.MODE_PRIVATE)
            val permissionAsked = prefs.getBoolean("Permission.Asked.android.permission.ACCESS_FINE_LOCATION", false)
            // Asking is allowed unless the permission was asked before and the system no longer
            // offers a rationale, which Android reports after the user has refused for good.
            // Example: asked=false gives true; asked=true with rationale=true gives true;
            // asked=true with rationale=false gives false.
            !(permissionAsked && !ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.ACCESS_FINE_LOCATION))
        } ?: false
        return HubItem.buildBannerList(
            locationServiceEnabled,
            canRequestLocationPermission,
            null,
            null
        )
    }
}
