/*
 * Models the rows of a publications hub as typed view wrappers, each holding a list of HubItem
 * values and an integer view type that a list consumer can switch on. Every concrete subclass
 * passes its companion Type constant and either one item or a list to one of the two private base
 * constructors, which fill in items and type. Two comparisons are offered. equals and hashCode
 * compare type and items by value. equalsByIds is a looser per-subclass identity check that
 * decides whether two views stand for the same row even when their items differ.
 */
package com.evsanor.pressreader.android.publications.model

import app.ads.AdUnit
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * T fixes the kind of HubItem the row holds; BannerSection uses the base HubItem so it can mix
 * item kinds in one row.
 */
abstract class HubItemView<T: HubItem> {
    /**
     * Public var, so callers can replace the list after construction; equals, hashCode and
     * firstItem read it on each call, so a replaced list changes all three results.
     */
    var items: List<T> = emptyList()
    /**
     * Holds the subclass's companion Type constant, which equals and the equalsByIds
     * implementations compare.
     */
    var type: Int = 0

    /**
     * Wraps a single item in a one-element list, which is why firstItem on single-item subclasses
     * such as Publication returns exactly that item.
     */
    private constructor(item: T, type: Int) {
        items = listOf(item)
        this.type = type
    }

    /**
     * Keeps the caller's list as given; an empty list is accepted here but makes a later firstItem
     * call throw.
     */
    private constructor(items: List<T>, type: Int) {
        this.items = items
        this.type = type
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact runtime class check: a Publication never equals a FeaturedContentNewspaper even
        // with equal items. Subclass properties such as filter or haveIssues are not compared
        // unless the subclass overrides equals, as the two header classes do.
        if (javaClass != other?.javaClass) return false
        // The is check only smart-casts other for the field reads; after the class check above it
        // always passes, since a null other has already returned false.
        return other is HubItemView<*> && type == other.type && items == other.items
    }

    /**
     * Mirrors equals over type and items; e.g. type 4 with items hashing to h gives 31 * 4 + h =
     * 124 + h.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + items.hashCode()
        return result
    }

    /**
     * Answers whether two views stand for the same row; implementations compare type plus a few
     * keys and mostly ignore the item list, leaving content changes to equals.
     */
    abstract fun equalsByIds(item: HubItemView<*>): Boolean

    /**
     * Throws NoSuchElementException when items is empty; subclasses built through the single-item
     * constructor always have one element.
     */
    fun firstItem(): T = items.first()


    class FeaturedPublications(newspapers: List<HubItem.Newspaper>, val haveIssues: Boolean, val filter: NewspaperFilter) : HubItemView<HubItem.Newspaper>(newspapers, Type) {
        companion object {
            const val Type = 1
        }
        override fun equalsByIds(item: HubItemView<*>): Boolean {
            // Matches on filter and haveIssues only, so a featured block whose newspaper list
            // changed still counts as the same row.
            return type == item.type && item is FeaturedPublications && filter == item.filter && haveIssues == item.haveIssues
        }
    }

    class PublicationsSection(newspapers: List<HubItem.Newspaper>, val haveIssues: Boolean, val filter: NewspaperFilter) : HubItemView<HubItem.Newspaper>(newspapers, Type) {
        companion object {
            const val Type = 2
        }
        override fun equalsByIds(item: HubItemView<*>): Boolean {
            // Same key as the featured block: filter plus haveIssues, with the newspaper list
            // ignored.
            return type == item.type && item is PublicationsSection && filter == item.filter && haveIssues == item.haveIssues
        }
    }

    class PublicationsRow(newspapers: List<HubItem.Newspaper>, val haveIssues: Boolean, val isLinkedService: Boolean) : HubItemView<HubItem.Newspaper>(newspapers, Type) {
        companion object {
            const val Type = 3
        }

        /**
         * Falls back to full equals, which compares type and the newspaper list but not haveIssues
         * or isLinkedService.
         */
        override fun equalsByIds(item: HubItemView<*>): Boolean = this == item
    }

    class Publication(newspaper: HubItem.Newspaper) : HubItemView<HubItem.Newspaper>(newspaper, Type) {
        companion object {
            const val Type = 4
        }
        override fun equalsByIds(item: HubItemView<*>): Boolean {
            // Identity is the newspaper's serviceId, cid and issueDate together, so another issue
            // date of the same title is a different row.
            return type == item.type
                    && item is Publication
                    && firstItem().newspaper.serviceId == item.firstItem().newspaper.serviceId
                    && firstItem().newspaper.cid == item.firstItem().newspaper.cid
                    && firstItem().newspaper.issueDate == item.firstItem().newspaper.issueDate
        }
    }

    class PublicationsGrid(newspapers: List<HubItem.Newspaper>, val haveIssues: Boolean, val filter: NewspaperFilter) : HubItemView<HubItem.Newspaper>(newspapers, Type) {
        companion object {
            const val Type = 5
        }
        override fun equalsByIds(item: HubItemView<*>): Boolean {
            // Grid identity is filter plus haveIssues, so a grid whose newspapers change still
            // yields the same row.
            return type == item.type && item is PublicationsGrid && filter == item.filter && haveIssues == item.haveIssues
        }
    }

    class Filters(filters: List<HubItem.Filter>) : HubItemView<HubItem.Filter>(filters, Type) {
        companion object {
            const val Type = 6
        }
        override fun equalsByIds(item: HubItemView<*>): Boolean {
            // Any two Filters views match regardless of their filter lists, so the row is treated
            // as one fixed slot.
            return type == item.type && item is Filters
        }
    }

    class Categories(categories: List<HubItem.Category>) : HubItemView<HubItem.Category>(categories, Type) {
        companion object {
            const val Type = 7
        }
        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is Categories
        }
    }

    class TextHeader(title: HubItem.Text) : HubItemView<HubItem.Text>(title, Type) {
        companion object {
            const val Type = 8
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            // Unlike the other single-slot types, the header text is part of identity, so headers
            // with different text are different rows.
            return type == item.type && item is TextHeader && items == item.items
        }
    }

    /**
     * The NewspaperFilter item is the identity key, while title and needShowSeeAll are content
     * compared only in equals below.
     */
    class PublicationsHeader(filter: HubItem.NewspaperFilter, val title: String, val needShowSeeAll: Boolean): HubItemView<HubItem.NewspaperFilter>(filter, Type) {
        companion object {
            const val Type = 9
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is PublicationsHeader && items == item.items
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            // Base equals checks type and the filter item first; only then are the header's own
            // fields compared.
            if (!super.equals(other)) return false

            other as PublicationsHeader

            if (title != other.title) return false
            if (needShowSeeAll != other.needShowSeeAll) return false

            return true
        }

        /**
         * Extends the base hash with title and needShowSeeAll, the same fields equals compares, so
         * equal headers hash alike.
         */
        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + needShowSeeAll.hashCode()
            return result
        }
    }

    class OnboardingFinishedBanner(banner: HubItem.OnboardingFinishedBanner) : HubItemView<HubItem.OnboardingFinishedBanner>(banner, Type) {
        companion object {
            const val Type = 10
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is OnboardingFinishedBanner
        }
    }

    class Books(item: HubItem.Books) : HubItemView<HubItem.Books>(item, Type) {
        companion object {
            const val Type = 13
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is Books
        }
    }

    /**
     * Takes no arguments; its single item is always HubItem.AutoDownloadHeader, so every instance
     * holds that same value and equals any other.
     */
    class AutoDownloadHeader : HubItemView<HubItem.AutoDownloadHeader>(HubItem.AutoDownloadHeader, Type) {
        companion object {
            const val Type = 14
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is AutoDownloadHeader
        }
    }

    class ServiceSelectionHeader : HubItemView<HubItem.ServiceSelectionHeader>(HubItem.ServiceSelectionHeader, Type) {
        companion object {
            const val Type = 15
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is ServiceSelectionHeader
        }
    }

    class Loader : HubItemView<HubItem.Loader>(HubItem.Loader, Type) {
        companion object {
            const val Type = 16
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is Loader
        }
    }

    class Calendar : HubItemView<HubItem.Calendar>(HubItem.Calendar, Type) {
        companion object {
            const val Type = 17
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is Calendar
        }
    }

    /**
     * Typed on the base HubItem so banners of different kinds can share one row; any two sections
     * match by identity whatever banners they hold.
     */
    class BannerSection(banners: List<HubItem>) : HubItemView<HubItem>(banners, Type) {
        companion object {
            const val Type = 18
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is BannerSection
        }
    }

    class FeaturedContentRow(featuredContentList: List<HubItem.FeaturedContent>, val haveIssues: Boolean, val filter: NewspaperFilter) : HubItemView<HubItem.FeaturedContent>(featuredContentList, Type){
        companion object {
            const val Type = 20
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            // Keyed like the publication sections, on filter and haveIssues, ignoring the featured
            // content list.
            return type == item.type && item is FeaturedContentRow && filter == item.filter && haveIssues == item.haveIssues
        }
    }

    /**
     * Adds no behaviour; it only gives the single-item featured cards a shared supertype and
     * passes the caller's type constant through.
     */
    abstract class FeaturedContent<T : HubItem>(featuredContent: T, type: Int) : HubItemView<T>(featuredContent, type)

    class FeaturedContentNewspaper(featuredContent: HubItem.Newspaper) : FeaturedContent<HubItem.Newspaper>(featuredContent, Type){
        companion object {
            const val Type = 21
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            // Same serviceId, cid and issueDate key as Publication, but the type and class checks
            // keep a featured card from matching a plain Publication row.
            return type == item.type
                    && item is FeaturedContentNewspaper
                    && firstItem().newspaper.serviceId == item.firstItem().newspaper.serviceId
                    && firstItem().newspaper.cid == item.firstItem().newspaper.cid
                    && firstItem().newspaper.issueDate == item.firstItem().newspaper.issueDate
        }
    }
    class FeaturedContentDocument(featuredContent: HubItem.FeaturedDocumentItem) : FeaturedContent<HubItem.FeaturedDocumentItem>(featuredContent, Type){
        companion object {
            const val Type = 22
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            // Documents are keyed by cid alone.
            return type == item.type
                    && item is FeaturedContentDocument
                    && firstItem().document.cid == item.firstItem().document.cid
        }
    }
    class FeaturedContentPlaceholder : FeaturedContent<HubItem.FeaturedPlaceholder>(HubItem.FeaturedPlaceholder, Type){
        companion object {
            const val Type = 23
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is FeaturedContentPlaceholder
        }
    }

    /**
     * The ad unit is held outside items, whose only element is HubItem.AdBanner; neither equals
     * nor equalsByIds reads adItem.
     */
    class AdBanner(val adItem: AdUnit) : FeaturedContent<HubItem.AdBanner>(HubItem.AdBanner, Type) {
        companion object {
            const val Type = 25
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean = type == item.type
    }

    /**
     * Works like PublicationsHeader, with featuredTitle as one more content field compared in
     * equals.
     */
    class FeaturedPublicationsHeader(filter: HubItem.NewspaperFilter, val featuredTitle: String, val title: String, val needShowSeeAll: Boolean): HubItemView<HubItem.NewspaperFilter>(filter, Type) {
        companion object {
            const val Type = 24
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is FeaturedPublicationsHeader && items == item.items
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            if (!super.equals(other)) return false

            other as FeaturedPublicationsHeader

            if (featuredTitle != other.featuredTitle) return false
            if (title != other.title) return false
            if (needShowSeeAll != other.needShowSeeAll) return false

            return true
        }

        /**
         * Hashes the same three fields that equals checks, on top of the base type and filter
         * hash, so equal headers hash alike.
         */
        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + needShowSeeAll.hashCode()
            result = 31 * result + featuredTitle.hashCode()
            return result
        }
    }

    class Sorting: HubItemView<HubItem.Sorting>(HubItem.Sorting, Type) {
        companion object {
            const val Type = 25
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            // Requires the other view to be a Sorting as well as to share the type value.
            return type == item.type && item is Sorting
        }
    }
}
