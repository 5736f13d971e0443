/*
 * Glide model for one PDF page to render: the document source, the page reference, and two layout
 * flags read by PdfPageFetcher. Equality and hashing treat two models as the same image when the
 * page number, issue id and both flags match, so cached renders can be reused. The document field
 * takes no part in either.
 */
package app.ixverel;

import app.article.ItemRef;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import ep.odyssey.ImageContext;

import java.util.Objects;

public class PdfPageModel {

    public final ImageContext document;

    public final ItemRef pageInfo;

    public final boolean coverBounds;

    public final boolean fitWidth;

    public PdfPageModel(ImageContext document, ItemRef pageInfo, boolean coverBounds, boolean fitWidth) {
        this.document = document;
        this.pageInfo = pageInfo;
        this.coverBounds = coverBounds;
        // fitWidth is forced off when coverBounds is set, so at most one layout mode is active;
        // arguments (true, true) store coverBounds true and fitWidth false.
        this.fitWidth = fitWidth && !coverBounds;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PdfPageModel) {
            PdfPageModel other = (PdfPageModel) o;
            ItemRef otherPage = other.pageInfo;
            MyLibraryItem item;
            // A page with no item matches no model, because both items must be present before
            // issue ids are compared.
            boolean samePage = otherPage != null && pageInfo.pageNumber == otherPage.pageNumber
                    && (item = pageInfo.item) != null && otherPage.item != null
                    && item.getIssueId().equals(otherPage.item.getIssueId());
            return samePage && other.coverBounds == coverBounds && other.fitWidth == fitWidth;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the page number, both flags and the issue id using the usual 31 multiplier.
        return (((((((Objects.hashCode(pageInfo.pageNumber) + 527) * 31) + 2) * 31) + (coverBounds ? 1 : 0)) * 31) + (fitWidth ? 1 : 0)) * 31 + (pageInfo.item != null ? Objects.hashCode(pageInfo.item.getIssueId()) : 0);
    }
}
