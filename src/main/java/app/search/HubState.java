/*
 * Adds a LiveData of FilterData to PublicationsHubData; FilterData is the set of catalogue filter
 * choices a hub screen can offer. FilterData is a value holder for categories, countries,
 * languages, region info and top-level filters. Its equals, hashCode and toString are all built
 * from those five fields, so two holders with equal contents compare equal.
 */
package app.search;

import androidx.lifecycle.LiveData;

import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import java.util.List;

import app.catalog.filters.CatalogCategory;
import app.catalog.filters.CategoryFilter;
import app.catalog.filters.Language;
import filters.CommonFilter;
import kotlin.jvm.internal.Intrinsics;

public interface HubState extends PublicationsHubData {
    LiveData<HubState.FilterData> getFilterData();


    public final class FilterData {

        public final List<CatalogCategory> categories;
        public final List<CategoryFilter> countries;
        public final List<Language> languages;
        public final RegionsInfo regions;
        public final List<CommonFilter> topLevelFilters;

        /**
         * Only countries and languages are checked for null; the other three may be null. The
         * lists are kept by reference, and the unchecked casts only drop the wildcard from their
         * types.
         */
        public FilterData(List<CatalogCategory> categories, List<? extends CategoryFilter> countries, List<? extends Language> languages, RegionsInfo regions, List<? extends CommonFilter> topLevelFilters) {
            Intrinsics.checkNotNullParameter(countries, "countries");
            Intrinsics.checkNotNullParameter(languages, "languages");
            this.categories = categories;
            this.countries = (List<CategoryFilter>) countries;
            this.languages = (List<Language>) languages;
            this.regions = regions;
            this.topLevelFilters = (List<CommonFilter>) topLevelFilters;
        }

        @Override
        public boolean equals(Object other) {
            // The same instance is equal at once; otherwise other must be a FilterData whose five
            // fields match pairwise, with null equal to null through Intrinsics.areEqual.
            if (this != other) {
                if (other instanceof HubState.FilterData) {
                    HubState.FilterData data = (HubState.FilterData) other;
                    if (Intrinsics.areEqual(this.categories, data.categories) && Intrinsics.areEqual(this.countries, data.countries) && Intrinsics.areEqual(this.languages, data.languages) && Intrinsics.areEqual(this.regions, data.regions) && Intrinsics.areEqual(this.topLevelFilters, data.topLevelFilters)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the five field hashes with factor 31, with a null field counting as 0, which
            // stays consistent with equals. Example: if only categories is set, with hash c, the
            // result is c × 31^4, with int arithmetic wrapping on overflow.
            int hash = (this.categories != null ? this.categories.hashCode() : 0) * 31;
            hash = (hash + (this.countries != null ? this.countries.hashCode() : 0)) * 31;
            hash = (hash + (this.languages != null ? this.languages.hashCode() : 0)) * 31;
            hash = (hash + (this.regions != null ? this.regions.hashCode() : 0)) * 31;
            return hash + (this.topLevelFilters != null ? this.topLevelFilters.hashCode() : 0);
        }

        @Override
        public String toString() {
            // Renders as FilterData(categories=..., countries=..., ...), using each field's own
            // toString.
            StringBuilder builder = new StringBuilder();
            builder.append("FilterData(categories=");
            builder.append(this.categories);
            builder.append(", countries=");
            builder.append(this.countries);
            builder.append(", languages=");
            builder.append(this.languages);
            builder.append(", regions=");
            builder.append(this.regions);
            builder.append(", topLevelFilters=");
            builder.append(this.topLevelFilters);
            builder.append(")");
            return builder.toString();
        }
    }
}
