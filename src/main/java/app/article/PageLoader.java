/*
 * Offers a load operation that takes a Block request and is typed to return a MediaBlock.
 */
package app.article;

public class PageLoader {

    public MediaBlock load(final Block request) {
        throw null;
    }
}
