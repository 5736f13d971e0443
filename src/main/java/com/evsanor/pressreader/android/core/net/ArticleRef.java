package com.evsanor.pressreader.android.core.net;

/**
 * Order of article search results: best match first, or newest first.
 */
public enum ArticleRef {
    Relevance,
    Date
}
