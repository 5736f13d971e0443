/*
 * Immutable value holding an issue date, an issue slug and a page number, each required to be
 * non-null. equals and hashCode both use all three fields, so two instances with equal strings
 * match as map keys.
 */
package app.article3;

public final class IssuePage {
    public final String issueDate;
    public final String issueSlug;
    public final String pageNumber;

    public IssuePage(String issueDate, String issueSlug, String pageNumber) {
        // Each check throws with the parameter's name when given null, before any field is set.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(issueDate, "issueDate");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(issueSlug, "issueSlug");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pageNumber, "pageNumber");
        this.issueDate = issueDate;
        this.issueSlug = issueSlug;
        this.pageNumber = pageNumber;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once; otherwise only another IssuePage with all three
        // strings equal matches.
        if (this != other) {
            if (other instanceof IssuePage) {
                IssuePage richMediaVideoData = (IssuePage) other;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.issueDate, richMediaVideoData.issueDate) && kotlin.jvm.internal.Intrinsics.areEqual(this.issueSlug, richMediaVideoData.issueSlug) && kotlin.jvm.internal.Intrinsics.areEqual(this.pageNumber, richMediaVideoData.pageNumber)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String value = this.issueDate;
        int result = 0;
        // Hash is (h(date)*31 + h(slug))*31 + h(page) in wrapping int arithmetic. Example: hashes
        // 1, 2, 3 give (31+2)*31+3 = 1026.
        int hash = (value != null ? value.hashCode() : 0) * 31;
        value = this.issueSlug;
        hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
        value = this.pageNumber;
        if (value != null) {
            result = value.hashCode();
        }

        return hash + result;
    }

    @Override
    public String toString() {
        return "RichMediaVideoData(issueDate=" + this.issueDate + ", issueSlug=" + this.issueSlug + ", pageNumber=" + this.pageNumber + ")";
    }
}
