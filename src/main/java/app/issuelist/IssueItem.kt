/*
 * Wraps one publication's metadata for an issue list. It decides the access type, builds the
 * thumbnail request, formats the issue date and creates a download-state tracker whose callback
 * marks, flags or opens the issue. Subclasses must supply open and may override the other hooks.
 * Most decisions read shared state through ServiceLocator.
 */
package app.issuelist

import app.access.PublicationMetadata
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.text.format.DateFormat
import com.evsanor.pressreader.android.core.catalog.Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress.DownloadStatus
import app.task.ServiceLocator
import app.image.ThumbnailLink
import app.imageloader.SizeRounder
import com.bumptech.glide.load.model.GlideUrl as ImageUrl
import app.issues3.IssueOpener
import app.issues3.MyLibraryNavigator
import smartflow.SmartFlowConfig
import io.reactivex.disposables.CompositeDisposable
import app.article3.ReaderActivity
import java.text.SimpleDateFormat
import java.util.Locale

abstract class IssueItem(
    var issue: PublicationMetadata,
    val actions: CompositeDisposable,
    @JvmField val baseUrl: String,
    @JvmField val width: Int,
    @JvmField val height: Int,
    val mode: NewspaperFilter.FilterMode
) {
    companion object {
        @JvmField
        val compactDateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

        @JvmField
        val EMPTY: IssueItem? = null
    }

    /**
     * This is a Lazy object, not a delegate, so callers read .value. The title is taken once, so
     * later changes to issue are not reflected. A null title becomes "".
     */
    val titleProvider = lazy {
        issue.title ?: ""
    }

    /**
     * Cached on first access, so isSmartEnabled keeps reporting the issue's flag as it was at that
     * moment.
     */
    val smartEnabledProvider by lazy {
        issue.enableSmart
    }

    open fun transformBitmap(decoded: Bitmap): Bitmap {
        return decoded
    }

    open fun isSmartEnabled(): Boolean {
        return smartEnabledProvider
    }

    abstract fun open(context: Context, showProgress: Boolean)

    /**
     * Sample issues win over free ones. A free issue counts as Free only when smart mode is on and
     * no sponsored mirovik is active, otherwise None.
     */
    open fun accessType(): AccessType {
        // An issue counts as sponsored only when the controller is enabled and its last status
        // says so. For example, a free issue with smart on and an enabled but unsponsored mirovik
        // gives Free.
        val mirovikController = ServiceLocator.getInstance().mirovikController
        val isSponsored = mirovikController.isMirovikEnabled && mirovikController.lastStatus.isSponsored
        return when {
            ServiceLocator.getInstance().settings.catalog.sampleIssues.contains(
                issue.cid
            ) -> AccessType.SampleIssue
            issue.isFree() && smartEnabled && !isSponsored -> AccessType.Free
            else -> AccessType.None
        }
    }

    open fun createActionState(): DownloadStateTracker {
        return DownloadStateTracker(
            issue,
            actions
        ) { activity, state ->
            when (state.status) {
                DownloadStatus.Downloading -> state.item?.markDownloaded()
                // A download the reader asked for: its "Open" notification shows when it is there.
                DownloadStatus.Cloud -> state.item?.apply {
                    // Runs only when state.item is non-null. apply returns the item, so
                    // clearDownloadFlags(false) runs after both flags are set.
                    isActive = true
                    busRegistrationPending = true
                }?.clearDownloadFlags(false)
                else -> MyLibraryNavigator.fetchAndOpen(
                    activity as ReaderActivity,
                    IssueOpener.OpenOptions(
                        NewspaperInfo().apply {
                            // Any other status opens the issue with a new info that holds only
                            // cid, date, service name and smart flag. The activity cast throws
                            // ClassCastException for any activity type other than ReaderActivity.
                            cid = issue.cid
                            issueDate = issue.issueDate
                            serviceName = issue.serviceName
                            enableSmart = issue.enableSmart
                        }
                    ),
                    null
                )
            }
        }
    }

    open fun buildImageUrl(): Any? {
        // building thumbnail url
        if (issue.previewUrl != null) {
            // A preview URL skips every other rule, and its width parameter is added even when
            // width is 0.
            return ImageUrl(
                issue.previewUrl + "?width=" + SizeRounder.nearestStepDp(width)
            )
        }

        var newspaper = issue
        if (newspaper is Newspaper) {
            // Document publications join the smart-flow base URL and the document path, with the
            // cid as the query. value!! throws if the config value is null.
            if ((newspaper as Newspaper).publicationType === Newspaper.PublicationType.Document) {
                return ThumbnailLink.createWithThumbnail(
                    String.format(
                        "%s%s",
                        SmartFlowConfig.getInstance().value!!.baseUrl,
                        (issue as Newspaper).documentPath
                    ),
                    java.lang.String.format("?%s", issue.cid)
                )
            }
        }

        if (newspaper is Newspaper) {
            val nightEdition = newspaper.nightEdition
            // A night edition replaces the issue for the thumbnail, except in LatestIssueDates
            // mode.
            if (nightEdition != null && mode != NewspaperFilter.FilterMode.LatestIssueDates) {
                newspaper = nightEdition
            }
        }
        // For example, cid x1, version 3, no date, an empty expungeVersion and width 0 give
        // "?cid=x1&page=1&v=3", which is resolved against baseUrl.
        val sb = StringBuilder("?")
        sb.append("cid=").append(newspaper.cid)
        sb.append("&page=1")
        if (newspaper.issueDate != null) {
            sb.append("&date=").append(
                compactDateFormat.format(
                    newspaper.issueDate
                )
            )
        }
        sb.append("&v=").append(newspaper.issueVersion)
        if (!TextUtils.isEmpty(newspaper.expungeVersion)) {
            sb.append("&ver=").append(newspaper.expungeVersion)
        }
        if (width > 0) {
            sb.append("&width=").append(SizeRounder.nearestStepDp(width))
        }
        return ThumbnailLink.createWithThumbnail(
            baseUrl, sb.toString()
        )
    }

    fun formatIssueDate(isMonthYearOnly: Boolean): String {
        // A null date gives "". Month-year mode gives the full month name and year in the device
        // locale. The other mode gives the short weekday, a comma, then the platform's medium
        // date.
        return if (issue.issueDate != null) {
            if (isMonthYearOnly) {
                SimpleDateFormat(
                    "MMMM yyyy", Locale.getDefault()
                ).format(issue.issueDate)
            } else {
                SimpleDateFormat(
                    "EEE", Locale.getDefault()
                ).format(issue.issueDate) + ", " + DateFormat.getMediumDateFormat(
                    ServiceLocator.getInstance().appContext
                ).format(issue.issueDate)
            }
        } else ""
    }

    /**
     * New is declared, but the base accessType never returns it.
     */
    enum class AccessType {
        None, Free, SampleIssue, New
    }

    /**
     * Read from the catalog settings once, at construction. accessType uses this value rather than
     * isSmartEnabled, so the two can disagree.
     */
    val smartEnabled: Boolean = ServiceLocator.getInstance().settings.catalog.isSmart
}
