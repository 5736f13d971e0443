/*
 * Defines a HashSet of page numbers created holding one given page.
 */
package app.share;

import java.util.HashSet;

public class PageIndexSet extends HashSet<Integer> {

    public PageIndexSet(int pageNumber) {
        this.add(pageNumber);
    }
}
