package com.evsanor.pressreader.android.newspaperview;

import android.graphics.RectF;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.article.HeadlineLayout;

/**
 * Word search on the pages of the page view: the query as it is typed, each page's word layout
 * once read (by page index), and the rectangles of the words that match (by page and query).
 */
public class AuthorizationActivity {
    /**
     * Word layouts by page index.
     */
    public final Map<String, List<HeadlineLayout>> cache = new HashMap<>();
    /**
     * Matching word rectangles by page and query.
     */
    public final Map<String, List<RectF>> highlights = new HashMap<>();
    /**
     * The current query; an empty one clears the search.
     */
    public final gl.a_2<String> search = new gl.a_2<>();

    /**
     * Drops everything read and found, when its page is recycled.
     */
    public void release() {
        synchronized (cache) {
            cache.clear();
        }
        synchronized (highlights) {
            highlights.clear();
        }
    }
}
