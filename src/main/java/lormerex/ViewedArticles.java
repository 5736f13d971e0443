package lormerex;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Counts the distinct articles viewed on the articles screen against a limit. With a limit of zero
 * or less the count is off; otherwise the threshold is reached once the limit of distinct articles
 * has been viewed.
 */
public final class ViewedArticles {
    public int limit;
    public final Set<String> viewed = new LinkedHashSet<>();

    public ViewedArticles(int limit) {
        this.limit = limit;
    }

    public boolean isEnabled() {
        return limit > 0;
    }

    /** The same article viewed again counts once. */
    public void markViewed(String articleId) {
        if (articleId != null) {
            viewed.add(articleId);
        }
    }

    public boolean isThresholdReached() {
        return isEnabled() && viewed.size() >= limit;
    }
}
