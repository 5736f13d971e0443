/*
 * Immutable value holding one search result ready for display: the filter that produced it, the
 * newspapers as hub item views, and the country, category, language, region and custom category
 * choices. equals and hashCode go through all seven fields in the same order, so results built
 * from equal parts compare equal and hash alike. Two extra constructors feed the main one. One
 * leaves regions and custom categories null, and the other drops them according to mask bits.
 */
package app.search;

import app.catalog.filters.CategoryFilter;
import app.catalog.filters.CatalogCategory;
import app.catalog.filters.Language;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import java.util.List;

public final class SearchResultVM {
    public final List<CategoryFilter> countries;
    public final List<CatalogCategory> categories;
    public final List<CatalogCategory> customCategories;
    public final NewspaperFilter filter;
    public final List<Language> languages;
    public final List<HubItemView<?>> newspapers;
    /**
     * regions and customCategories are the only fields that may be null; the constructor checks
     * the other five.
     */
    public final RegionsInfo regions;

    public SearchResultVM(NewspaperFilter newspaperFilter, List<? extends HubItemView<?>> list, List<? extends CategoryFilter> list2, List<CatalogCategory> list3, List<? extends Language> list4, RegionsInfo regionsInfo, List<CatalogCategory> list5) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspaperFilter, "filter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "newspapers");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list2, "countries");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list3, "categories");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list4, "languages");
        this.filter = newspaperFilter;
        // The lists are stored by reference through the casts, not copied, so later changes to a
        // caller's list show up in this object and in its equals and hashCode.
        this.newspapers = (List<HubItemView<?>>) (List) list;
        this.countries = (List<CategoryFilter>) list2;
        this.categories = list3;
        this.languages = (List<Language>) list4;
        this.regions = regionsInfo;
        this.customCategories = list5;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity returns true at once. Otherwise the other object must be a SearchResultVM whose
        // every field matches by areEqual, which counts two nulls as equal.
        if (this != obj) {
            if (!(obj instanceof SearchResultVM)) {
                return false;
            }
            SearchResultVM searchResultVM = (SearchResultVM) obj;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.filter, searchResultVM.filter) || !kotlin.jvm.internal.Intrinsics.areEqual(this.newspapers, searchResultVM.newspapers) || !kotlin.jvm.internal.Intrinsics.areEqual(this.countries, searchResultVM.countries) || !kotlin.jvm.internal.Intrinsics.areEqual(this.categories, searchResultVM.categories) || !kotlin.jvm.internal.Intrinsics.areEqual(this.languages, searchResultVM.languages) || !kotlin.jvm.internal.Intrinsics.areEqual(this.regions, searchResultVM.regions) || !kotlin.jvm.internal.Intrinsics.areEqual(this.customCategories, searchResultVM.customCategories)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        NewspaperFilter newspaperFilter = this.filter;
        int customHash = 0;
        // Each step computes (previous + field hash) * 31, using 0 for a null field, and no
        // multiply follows the last field. Example: a filter hash of 1 with every other field
        // hashing to 0 gives 1 * 31^6 = 887503681. Larger values wrap around under int overflow.
        int hashCode = (newspaperFilter != null ? newspaperFilter.hashCode() : 0) * 31;
        List<HubItemView<?>> list = this.newspapers;
        int hashCode2 = (hashCode + (list != null ? list.hashCode() : 0)) * 31;
        List<CategoryFilter> list2 = this.countries;
        int hashCode3 = (hashCode2 + (list2 != null ? list2.hashCode() : 0)) * 31;
        List<CatalogCategory> list3 = this.categories;
        int hashCode4 = (hashCode3 + (list3 != null ? list3.hashCode() : 0)) * 31;
        List<Language> list4 = this.languages;
        int hashCode5 = (hashCode4 + (list4 != null ? list4.hashCode() : 0)) * 31;
        RegionsInfo regionsInfo = this.regions;
        int hashCode6 = (hashCode5 + (regionsInfo != null ? regionsInfo.hashCode() : 0)) * 31;
        List<CatalogCategory> list5 = this.customCategories;
        if (list5 != null) {
            customHash = list5.hashCode();
        }
        return hashCode6 + customHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = android.support.v4.media.StringBuilders.create("SearchResultVM(filter=");
        // Fields print in constructor order, each through its own toString; a null field prints as
        // the text null.
        sb.append(this.filter);
        sb.append(", newspapers=");
        sb.append(this.newspapers);
        sb.append(", countries=");
        sb.append(this.countries);
        sb.append(", categories=");
        sb.append(this.categories);
        sb.append(", languages=");
        sb.append(this.languages);
        sb.append(", regions=");
        sb.append(this.regions);
        sb.append(", customCategories=");
        sb.append(this.customCategories);
        sb.append(")");
        return sb.toString();
    }
    /** Without regions or custom categories. */
    public SearchResultVM(NewspaperFilter newspaperFilter, List<? extends HubItemView<?>> list, List<? extends CategoryFilter> list2, List<CatalogCategory> list3, List<? extends Language> list4) {
        this(newspaperFilter, list, list2, list3, list4, null, null);
    }

    /** The form with a defaults mask: bits 32 and 64 leave regions and custom categories unset. */
    public SearchResultVM(NewspaperFilter newspaperFilter, List<? extends HubItemView<?>> list, List<? extends CategoryFilter> list2, List<CatalogCategory> list3, List<? extends Language> list4, RegionsInfo regionsInfo, List<CatalogCategory> list5, int mask) {
        // Bit 32 clears regionsInfo and bit 64 clears list5, each on its own, and other bits have
        // no effect. Example: mask 96 clears both, mask 32 keeps list5, and mask 0 keeps both.
        this(newspaperFilter, list, list2, list3, list4, (mask & 32) != 0 ? null : regionsInfo, (mask & 64) != 0 ? null : list5);
    }
}
