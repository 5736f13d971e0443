package analytics;

import android.app.Activity;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.di.AppContainer;

/**
 * Reports a catalogue list shown for a newspaper filter as a catalogue screen named after the
 * filter's title.
 */
public final class FilterTracker {
    public static final Companion Companion = new Companion();

    private FilterTracker() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * source names where the list was opened from; it is not sent.
         */
        public void track(Activity activity, NewspaperFilter filter, String source) {
            AppContainer container = AppContainer.getInstance();
            if (container != null && container.networkHolder != null && filter != null) {
                container.networkHolder.trackCatalogScreen(activity, filter.getTitle());
            }
        }
    }
}
