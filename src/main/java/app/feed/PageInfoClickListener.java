/*
 * Opens the first page of a page set when clicked. The first item is read as a
 * MyLibraryDocumentItem. Its content id, parsed date and page id are copied into a NewspaperInfo,
 * which goes to onNewspaperOpened.
 */
package app.feed;

import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.util.List;

import library.MyLibraryDocumentItem;
import app.home.FlowBlockCallbacks;
import app.pages.PageSetData;

public final class PageInfoClickListener implements View.OnClickListener {
    public final PageSetData pageSet;
    public final FlowBlockCallbacks callbacks;


    public PageInfoClickListener(PageSetData pageSet, FlowBlockCallbacks callbacks) {
        this.pageSet = pageSet;
        this.callbacks = callbacks;
    }

    @Override
    public final void onClick(View view) {
        // Any exception is caught and dropped, so the click does nothing. Causes include an empty
        // or non-list pages value, a wrong item type, an unparseable date or null callbacks.
        try {
            MyLibraryDocumentItem page = (MyLibraryDocumentItem) ((List) pageSet.pages).get(0);
            NewspaperInfo newspaperInfo = new NewspaperInfo();
            newspaperInfo.cid = page.contentId;
            newspaperInfo.issueDate = MyLibraryDocumentItem.DATE_FORMAT.parse(page.date);
            newspaperInfo.pageId = page.pageId;
            callbacks.onNewspaperOpened(newspaperInfo, true);
        } catch (Exception exception) {
        }
    };
}
