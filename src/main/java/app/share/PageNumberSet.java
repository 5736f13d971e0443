/*
 * Defines a HashSet of page numbers seeded with one page, used by openFromJson.
 */
package app.share;

import java.util.HashSet;

public class PageNumberSet extends HashSet<Integer> {

    public PageNumberSet(int pageNumber) {
        this.add(pageNumber);
    }
}
