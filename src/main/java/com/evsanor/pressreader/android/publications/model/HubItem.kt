/*
 * Defines a closed set of item kinds that one list can hold, so a `when` expression over HubItem
 * can cover every case without an else branch. Kinds that carry a value wrap it in a data class,
 * which gives equality, hashing and copy based on that value. Kinds with nothing to carry are
 * singleton objects. Newspaper adds display flags, and the companion offers a builder for banner
 * items.
 */
package com.evsanor.pressreader.android.publications.model

import app.task.ServiceLocator
import app.catalog.filters.CatalogCategory
import filters.CommonFilter
import app.fensator.BannerEligibilityResponse

sealed class HubItem {

    data class Filter(val filter: CommonFilter) : HubItem()

    data class Category(val category: CatalogCategory) : HubItem()
    /**
     * By default, title, date and download are shown and the month-year date form is off. In the
     * mask constructor, mask 6 (bits 2 and 4) forces showTitle and showDate to true and keeps the
     * passed showDownload and monthYearDateFormat. The marker argument is never read.
     */
    data class Newspaper(
        val newspaper: com.evsanor.pressreader.android.core.catalog.Newspaper,
        val showTitle: Boolean = true,
        val showDate: Boolean = true,
        val showDownload: Boolean = true,
        val monthYearDateFormat: Boolean = false
    ) : HubItem() {
        /** The form the Java callers use: bits 2, 4, 8 and 16 of mask take the flags' defaults. */
        constructor(
            newspaper: com.evsanor.pressreader.android.core.catalog.Newspaper, showTitle: Boolean, showDate: Boolean,
            showDownload: Boolean, monthYearDateFormat: Boolean, mask: Int, marker: Any?
        ) : this(newspaper, if (mask and 2 != 0) true else showTitle, if (mask and 4 != 0) true else showDate,
            if (mask and 8 != 0) true else showDownload, if (mask and 16 != 0) false else monthYearDateFormat)
    }

    data class Article(val article: app.article.Article) : HubItem()
    data class NewspaperFilter(val filter: com.evsanor.pressreader.android.core.catalog.NewspaperFilter) :
        HubItem()

    data class Text(val text: String) : HubItem()
    data class FeaturedContent(val content: com.evsanor.pressreader.android.publications.model.FeaturedContent) :
        HubItem()

    data class FeaturedDocumentItem(val document: FeaturedDocument) : HubItem()

    /**
     * Every kind from here to Sorting holds no state, so each use refers to the same single
     * instance.
     */
    object FeaturedPlaceholder : HubItem()
    object AdBanner : HubItem()

    object Books : HubItem()

    object OnboardingFinishedBanner : HubItem()

    object FenmeRen : HubItem()

    object OpenOnboardingBanner : HubItem()

    object GiftBanner : HubItem()

    object AutoDownloadHeader : HubItem()

    object ServiceSelectionHeader : HubItem()

    object Calendar : HubItem()

    object Loader : HubItem()
    object Sorting : HubItem()

    companion object {
        /**
         * Each call creates its own mutable list and returns it typed as a read-only List, so
         * separate calls never share one instance.
         */
        fun buildBannerList(
            hasFineLocationPermission: Boolean,
            requestPermissionForGiftBanner: Boolean,
            fenmeRenEligibilityResponse: BannerEligibilityResponse?,
            openOnboardingBannerEligibilityResponse: BannerEligibilityResponse?
        ): List<HubItem> {
            ServiceLocator.getInstance()
            ServiceLocator.getInstance()
            ServiceLocator.getInstance()
            val list = mutableListOf<HubItem>()
            ServiceLocator.getInstance().serviceReachability.hasReachableService()
            val mirovikController = ServiceLocator.getInstance().mirovikController
            if (!ServiceLocator.getInstance()
                    .userSettings.defaultPrefs.getBoolean("HS.banner.off", false)
            ) {
            }
            return list
        }
    }
}
