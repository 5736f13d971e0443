/*
 * Mutable holder for a single-title flag, thumbnail URL, newspaper filter, newspaper and issue
 * lists, and a map of issue lists keyed by string. The bitmask constructor fills chosen fields
 * with defaults, and DEFAULT is one instance built with every default. copyFrom overwrites all six
 * fields from another instance, and equals, hashCode and toString each cover those same six
 * fields.
 */
package app.publication;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem.Newspaper;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.catalog.filters.NewspaperFiltersKt;

import kotlin.jvm.internal.Intrinsics;

public final class PublicationData {

    public static final PublicationData NONE = null;
    public static final PublicationData DEFAULT = new PublicationData();

    public boolean isSingleTitle;
    public String thumbnailUrl;
    public NewspaperFilter filter;
    public List<Newspaper> newspapers;
    public List<Newspaper> issues;
    public HashMap<String, List<Newspaper>> latestIssues;

    public PublicationData() {
        // 63 is binary 111111, setting all six bits, so every argument is replaced by its default.
        this(false, null, null, null, null, null, 63);
    }

    // Each set bit of defaults replaces the matching argument with its default value.
    public PublicationData(boolean isSingleTitle, String thumbnailUrl, NewspaperFilter filter, List newspapers, List issues, HashMap<String, List<Newspaper>> latestIssues, int defaults) {
        // Example: defaults 0x18 (8 plus 16) swaps newspapers and issues for empty lists and keeps
        // the other four arguments as passed; defaults are applied to the parameters before any
        // field is assigned.
        if ((defaults & 1) != 0) {
            isSingleTitle = false;
        }
        if ((defaults & 2) != 0) {
            thumbnailUrl = null;
        }
        if ((defaults & 4) != 0) {
            filter = NewspaperFiltersKt.createAllFilter();
        }
        if ((defaults & 8) != 0) {
            newspapers = CollectionsKt.emptyList();
        }
        if ((defaults & 0x10) != 0) {
            issues = CollectionsKt.emptyList();
        }
        if ((defaults & 0x20) != 0) {
            // A new map for each instance, so instances built with this default do not share one
            // mutable map.
            latestIssues = new HashMap<>();
        }
        this.isSingleTitle = isSingleTitle;
        this.thumbnailUrl = thumbnailUrl;
        this.filter = filter;
        this.newspapers = newspapers;
        this.issues = issues;
        this.latestIssues = latestIssues;
    }

    /**
     * Copies references only, so afterwards both instances share the same filter, lists and map,
     * and changes made to those objects show through either one.
     */
    public final void copyFrom(PublicationData data) {
        isSingleTitle = data.isSingleTitle;
        thumbnailUrl = data.thumbnailUrl;
        filter = data.filter;
        newspapers = data.newspapers;
        issues = data.issues;
        latestIssues = data.latestIssues;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PublicationData) {
                PublicationData that = (PublicationData) other;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so
                // list and map contents are compared, not their identity.
                return this.isSingleTitle == that.isSingleTitle && Intrinsics.areEqual(this.thumbnailUrl, that.thumbnailUrl) && Intrinsics.areEqual(this.filter, that.filter) && Intrinsics.areEqual(this.newspapers, that.newspapers) && Intrinsics.areEqual(this.issues, that.issues) && Intrinsics.areEqual(this.latestIssues, that.latestIssues);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the same fields, in the same order, as equals; a null field
        // adds 0, so equal objects always get equal hashes.
        int result = isSingleTitle ? 1 : 0;
        result = result * 31;
        result += thumbnailUrl != null ? thumbnailUrl.hashCode() : 0;
        result = result * 31;
        result += filter != null ? filter.hashCode() : 0;
        result = result * 31;
        result += newspapers != null ? newspapers.hashCode() : 0;
        result = result * 31;
        result += issues != null ? issues.hashCode() : 0;
        result = result * 31;
        result += latestIssues != null ? latestIssues.hashCode() : 0;
        return result;
    }

    @Override
    public String toString() {
        return "PublicationData(isSingleTitle=" + isSingleTitle + ", thumbnailUrl=" + thumbnailUrl + ", filter=" + filter + ", newspapers=" + newspapers + ", issues=" + issues + ", latestIssues=" + latestIssues + ")";
    }
}
