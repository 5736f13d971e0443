/*
 * Adapts a DocumentLibraryItem to the Issue type so issue-based code can handle a document. The
 * id, year, slug and title come from the wrapped item. Every image, date-text, version and
 * page-URL member returns an empty string, zero or false, and the date is the epoch.
 */
package app.document;

import app.article.Issue;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentItemInfo extends Issue {

    public final DocumentLibraryItem document;

    @Override
    public String getImageUrlForHeight(int height) {
        return "";
    }

    @Override
    public String getDatePart() {
        return "";
    }

    @Override
    public String formatDate(String format, Locale locale) {
        return "";
    }

    @Override
    public String getThumbnailUrlForHeight(int height) {
        return "";
    }

    @Override
    public String getIssueId() {
        // This is built the same way as DocumentLibraryItem.getIssueId, so both report one id; a
        // document id of 42 gives "doc_id_42".
        return "doc_id_" + document.requireDocument().getId();
    }

    @Override
    public Date getDate() {
        return new Date(0);
    }

    @Override
    public String getYear() {
        // The year slot carries the document id as a string, taken from getCid.
        return document.getCid();
    }

    @Override
    public String getSlug() {
        return document.getTitle();
    }

    @Override
    public String getTitle() {
        return document.getTitle();
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public boolean hasImage() {
        return false;
    }

    @Override
    public boolean hasThumbnail() {
        return false;
    }

    @Override
    public MyLibraryItem getLibraryItem() {
        return document;
    }

    @Override
    public String getPageUrl(Service service, int page) {
        return "";
    }

    @Override
    public String buildPageUrl(Service service, int pageNumber, int version) {
        return "";
    }

    public DocumentItemInfo(DocumentLibraryItem document) {
        Intrinsics.checkNotNullParameter(document, "document");
        this.document = document;
        // issueId is filled only after document is assigned, because getIssueId reads the
        // document.
        this.issueId = getIssueId();
    }
}
