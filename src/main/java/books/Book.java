/*
 * Holds one book's catalog record as public fields and exposes it through PublicationMetadata. The
 * only derived value is the preview URL, which joins a configured base URL with the cover's url.
 * equals, hashCode and toString all cover the same 22 descriptive fields and leave out cid and
 * expungeVersion. Nested labels, assets and families compare by identity, so two books holding
 * them are equal only when they share the very same nested objects.
 */
package books;

import app.access.PublicationMetadata;

import smartflow.SmartFlowConfig;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Book implements PublicationMetadata, Serializable {

    /**
     * Each of these fields starts as null and no code here assigns it, so readers must treat every
     * one as optional.
     */
    public final String title = null;
    public final String code = null;
    public final String language = null;
    public final String subtitle = null;
    public final String description = null;
    public final Integer pageCount = null;
    public final java.util.Date publicationDate = null;
    public final String contentNotes = null;
    public final BookAsset content = null;
    public final BookAsset preview = null;
    public final BookCover cover = null;
    public final BookLabel publisher = null;
    public final BookLabel productForm = null;
    public final BookLabel productFormDetail = null;
    /**
     * series, relatedProducts and awards are untyped lists, and List equality compares them
     * element by element, so their elements' own equals decides the result.
     */
    public final List<Object> series = null;
    public final BookFamily familyIdentifier = null;
    public final List<BookContributor> contributors = null;
    public final List<BookGenre> genres = null;
    public final List<BookFamily> identifiers = null;
    public final List<BookLabel> editions = null;
    public final List<Object> relatedProducts = null;
    public final List<Object> awards = null;

    /**
     * Neither field is compared in equals, hashed or printed, so two books that differ only in cid
     * or expungeVersion are equal.
     */
    public final String expungeVersion = "";
    public final String cid = "";

    public Book() {}

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public String getExpungeVersion() {
        return expungeVersion;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getPreviewUrl() {
        // Returns null when there is no cover or the cover has no url, before the config is
        // touched at all.
        if (cover == null || cover.url == null) {
            return null;
        }
        gl.a_2<SmartFlowConfig> config = SmartFlowConfig.getInstance();
        // checkNotNullExpressionValue throws a NullPointerException if getInstance() returned
        // null; a null current is handled below instead.
        Intrinsics.checkNotNullExpressionValue(config, "SmartFlowConfig.getInstance()");
        SmartFlowConfig current = config.r();
        // A missing config is appended as "null", like StringBuilder does
        String baseUrl = current != null ? current.baseUrl : null;
        // Plain concatenation adds no separator, so a base of "B/" and a cover url of "c.jpg" give
        // "B/c.jpg"; one of the two parts must carry the slash.
        return baseUrl + cover.url;
    }

    /**
     * These PublicationMetadata members ignore the fields and return fixed values: null for
     * service name, schedule and issue date, false for every flag and 0 for the issue version.
     */
    @Override
    public String getServiceName() {
        return null;
    }

    @Override
    public String getSchedule() {
        return null;
    }

    @Override
    public Date getIssueDate() {
        return null;
    }

    @Override
    public boolean getEnableSmart() {
        return false;
    }

    @Override
    public int getIssueVersion() {
        return 0;
    }

    @Override
    public boolean hasSupplements() {
        return false;
    }

    @Override
    public boolean isFree() {
        return false;
    }

    @Override
    public boolean isRadioSupported() {
        return false;
    }

    /**
     * Checks identity first, then type (instanceof, so null gives false), then the 22 fields in
     * declaration order with null-safe areEqual, stopping at the first mismatch.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Book)) return false;

        Book book = (Book) o;

        if (!Intrinsics.areEqual(title, book.title)) return false;
        if (!Intrinsics.areEqual(code, book.code)) return false;
        if (!Intrinsics.areEqual(language, book.language)) return false;
        if (!Intrinsics.areEqual(subtitle, book.subtitle)) return false;
        if (!Intrinsics.areEqual(description, book.description)) return false;
        if (!Intrinsics.areEqual(pageCount, book.pageCount)) return false;
        if (!Intrinsics.areEqual(publicationDate, book.publicationDate)) return false;
        if (!Intrinsics.areEqual(contentNotes, book.contentNotes)) return false;
        if (!Intrinsics.areEqual(content, book.content)) return false;
        if (!Intrinsics.areEqual(preview, book.preview)) return false;
        if (!Intrinsics.areEqual(cover, book.cover)) return false;
        if (!Intrinsics.areEqual(publisher, book.publisher)) return false;
        if (!Intrinsics.areEqual(productForm, book.productForm)) return false;
        if (!Intrinsics.areEqual(productFormDetail, book.productFormDetail)) return false;
        if (!Intrinsics.areEqual(series, book.series)) return false;
        if (!Intrinsics.areEqual(familyIdentifier, book.familyIdentifier)) return false;
        if (!Intrinsics.areEqual(contributors, book.contributors)) return false;
        if (!Intrinsics.areEqual(genres, book.genres)) return false;
        if (!Intrinsics.areEqual(identifiers, book.identifiers)) return false;
        if (!Intrinsics.areEqual(editions, book.editions)) return false;
        if (!Intrinsics.areEqual(relatedProducts, book.relatedProducts))
            return false;
        return Intrinsics.areEqual(awards, book.awards);

    }

    @Override
    public int hashCode() {
        // Folds the same 22 fields as equals with the 31-multiplier scheme, null counting as 0, so
        // equal books hash alike; with only title set the result is title.hashCode() times 31 to
        // the 21st power, wrapping on int overflow.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (language != null ? language.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (pageCount != null ? pageCount.hashCode() : 0);
        result = 31 * result + (publicationDate != null ? publicationDate.hashCode() : 0);
        result = 31 * result + (contentNotes != null ? contentNotes.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (preview != null ? preview.hashCode() : 0);
        result = 31 * result + (cover != null ? cover.hashCode() : 0);
        result = 31 * result + (publisher != null ? publisher.hashCode() : 0);
        result = 31 * result + (productForm != null ? productForm.hashCode() : 0);
        result = 31 * result + (productFormDetail != null ? productFormDetail.hashCode() : 0);
        result = 31 * result + (series != null ? series.hashCode() : 0);
        result = 31 * result + (familyIdentifier != null ? familyIdentifier.hashCode() : 0);
        result = 31 * result + (contributors != null ? contributors.hashCode() : 0);
        result = 31 * result + (genres != null ? genres.hashCode() : 0);
        result = 31 * result + (identifiers != null ? identifiers.hashCode() : 0);
        result = 31 * result + (editions != null ? editions.hashCode() : 0);
        result = 31 * result + (relatedProducts != null ? relatedProducts.hashCode() : 0);
        result = 31 * result + (awards != null ? awards.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the same 22 fields in declaration order, each nested value through its own
        // toString.
        return "Book(" +
                "title=" + title +
                ", code=" + code +
                ", language=" + language +
                ", subtitle=" + subtitle +
                ", description=" + description +
                ", pageCount=" + pageCount +
                ", publicationDate=" + publicationDate +
                ", contentNotes=" + contentNotes +
                ", content=" + content +
                ", preview=" + preview +
                ", cover=" + cover +
                ", publisher=" + publisher +
                ", productForm=" + productForm +
                ", productFormDetail=" + productFormDetail +
                ", series=" + series +
                ", familyIdentifier=" + familyIdentifier +
                ", contributors=" + contributors +
                ", genres=" + genres +
                ", identifiers=" + identifiers +
                ", editions=" + editions +
                ", relatedProducts=" + relatedProducts +
                ", awards=" + awards +
                ')';
    }
}
