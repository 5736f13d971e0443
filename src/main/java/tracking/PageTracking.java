package tracking;

/**
 * Page tracking types shared by the reading screens.
 */
public final class PageTracking {

    private PageTracking() {
    }

    /**
     * Where a reading page was opened from; handed on from the navigation to the article views.
     */
    public interface PageSource {
    }
}
