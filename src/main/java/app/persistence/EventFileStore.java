package app.persistence;

import java.nio.charset.Charset;

/**
 * Files of recorded events on disk ("event..." names in the cache folder); they are written and
 * read as UTF-8.
 */
public final class EventFileStore {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    private EventFileStore() {
    }
}
