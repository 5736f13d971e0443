/*
 * Immutable description of a link attached to an article: target, label, relation kind, media type
 * and title. Only the relation is required; the other four may be null. Equality and hashing take
 * all five fields together.
 */
package app.article;

import android.support.v4.media.StringBuilders;

import kotlin.jvm.internal.Intrinsics;
import billing3.StringUtils;

public final class RelatedLink {
    public final String href;
    public final String text;
    public final LinkRel rel;
    public final String type;
    public final String title;

    /**
     * A null rel fails fast here, so later code can read rel without a check.
     */
    public RelatedLink(String href, String text, LinkRel rel, String type, String title) {
        Intrinsics.checkNotNullParameter(rel, "rel");
        this.href = href;
        this.text = text;
        this.rel = rel;
        this.type = type;
        this.title = title;
    }

    /**
     * Multiply-by-31 chain over the fields in declaration order, each null contributing 0; the
     * last field is added without a final multiply.
     */
    @Override
    public int hashCode() {
        String href = this.href;
        int hashCode = (href != null ? href.hashCode() : 0) * 31;
        String text = this.text;
        int hashCode2 = (hashCode + (text != null ? text.hashCode() : 0)) * 31;
        LinkRel linkRel = this.rel;
        int hashCode3 = (hashCode2 + (linkRel != null ? linkRel.hashCode() : 0)) * 31;
        String type = this.type;
        int hashCode4 = (hashCode3 + (type != null ? type.hashCode() : 0)) * 31;
        String title = this.title;
        return hashCode4 + (title != null ? title.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity short-circuits; any other RelatedLink equals this one only when every field
        // matches, with nulls matching nulls.
        if (this != obj) {
            if (obj instanceof RelatedLink) {
                RelatedLink relatedLink = (RelatedLink) obj;
                return Intrinsics.areEqual(this.href, relatedLink.href) && Intrinsics.areEqual(this.text, relatedLink.text) && Intrinsics.areEqual(this.rel, relatedLink.rel) && Intrinsics.areEqual(this.type, relatedLink.type) && Intrinsics.areEqual(this.title, relatedLink.title);
            }
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Ends by appending title and the closing parenthesis through a helper that returns the
        // finished string.
        StringBuilder sb = StringBuilders.create("RelatedLink(href=");
        sb.append(this.href);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", rel=");
        sb.append(this.rel);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", title=");
        return StringUtils.appendAndToString(sb, this.title, ")");
    }
}
