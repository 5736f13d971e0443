/*
 * Declares search interactions: clicks, tab and see-all taps on article, interest and publication
 * results, plus history and result events; AnalyticsTracker logs each, while trackSearchEvent
 * defaults to nothing.
 */
package analytics2;

public interface SearchEvents {
    void trackSearchArticleClick(boolean flag);

    void trackSearchArticleLoaded(int count, boolean flag);

    void trackSearchArticleSeeAllClick();

    void trackSearchArticleTabClick();

    void trackSearchHistoryTermClick();

    void trackSearchInterestClick(boolean flag);

    void trackSearchInterestSeeAllClick();

    void trackSearchInterestTabClick();

    void trackSearchPublicationClick(boolean flag);

    void trackSearchPublicationSeeAllClick();

    void trackSearchPublicationTabClick();

    void trackSearchResults();

    /**
     * A search was made; trackers that count no searches ignore it.
     */
    default void trackSearchEvent() {
    }
}
