/*
 * Page reference that toggles an issue between its first page and the others. Its index also
 * serves as its current page, label and count text, and it has a single zoom scale of 100. The
 * next and previous checks flip for right-to-left issues, and toggle moves the library item's
 * current page number.
 */
package app.article;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

public final class LibraryToggleItem extends ItemRef {

    public final int index;

    public LibraryToggleItem(int index, Issue2 issueLayout, Bounds layoutRect) {
        this.index = index;
        this.currentPage = index;
        this.label = String.valueOf(index);
        this.countText = String.valueOf(this.currentPage);
        this.issue = issueLayout;
        this.bounds = layoutRect;
        this.zoomScales = new int[] {100};
    }


    @Override
    public boolean isNextEnabled() {
        // Left to right, next is enabled only at index 0; right to left, only at a non-zero index.
        return this.issue.isRightToLeft() ? this.index != 0 : this.index == 0;
    }

    @Override
    public boolean isPreviousEnabled() {
        return this.issue.isRightToLeft() ? this.currentPage == 0 : this.currentPage != 0;
    }

    @Override
    public void toggle() {
        // From page 0 it sets page number 1; from any other page it sets one less, e.g. 3 gives 2.
        if (this.currentPage == 0) {
            MyLibraryItem myLibraryItem = this.issue.getMyLibraryItem();
            myLibraryItem.setCurrentPageNumber(1);
        } else {
            MyLibraryItem myLibraryItem = this.issue.getMyLibraryItem();
            myLibraryItem.setCurrentPageNumber(this.currentPage - 1);
        }
    }
}
