/*
 * Holds where radio playback should begin: an article id and a page number. Equality, hash and
 * text form all cover both fields.
 */
package app.issues2;

import kotlin.jvm.internal.Intrinsics;

public final class RadioPreconditions {
    public final String jumpToArticle;
    public final int jumpToPage;

    public RadioPreconditions(String str, int i2) {
        this.jumpToArticle = str;
        this.jumpToPage = i2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Two instances are equal when the article ids match (both null counts as a match) and
            // the pages are the same.
            return obj instanceof RadioPreconditions
                   && Intrinsics.areEqual(this.jumpToArticle, ((RadioPreconditions) obj).jumpToArticle)
                   && this.jumpToPage == ((RadioPreconditions) obj).jumpToPage;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.jumpToArticle;
        // A null article counts as 0, so (null, 3) hashes to 3 and ("x", 3) hashes to
        // "x".hashCode()*31 + 3.
        return ((str != null ? str.hashCode() : 0) * 31) + this.jumpToPage;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("RadioPreconditions(jumpToArticle=");
        sb.append(this.jumpToArticle);
        sb.append(", jumpToPage=");
        sb.append(this.jumpToPage);
        sb.append(")");
        return sb.toString();
    }
}
