package app.analytics;

import android.app.Activity;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import analytics2.AnalyticsEvents;
import app.di.AppContainer;

/**
 * Reports a publications search that returned its results as a search screen of the Publications
 * tab, named by the query (or the filter's keyword when no query was typed).
 */
public final class SearchAnalytics {
    public static final Companion Companion = new Companion();

    private SearchAnalytics() {
    }

    public static final class Companion {
        private Companion() {
        }

        public void trackSearch(Activity activity, NewspaperFilter filter, String query) {
            AppContainer container = AppContainer.getInstance();
            if (container == null || container.networkHolder == null) {
                return;
            }
            String term = query;
            if ((term == null || term.isEmpty()) && filter != null) {
                term = filter.filterKeyword;
            }
            container.networkHolder.trackSearchScreen(activity, term != null ? term : "", AnalyticsEvents.SearchTab.Publications);
        }
    }
}
