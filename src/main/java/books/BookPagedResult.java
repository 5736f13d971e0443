/*
 * Carries one page of books together with its page metadata, compared and hashed field by field
 * with null-safe checks.
 */
package books;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BookPagedResult {

    public final List<Book> items = null;
    public final BookPageMeta meta = null;

    public BookPagedResult() {}

    // The arguments are not stored; both fields stay null
    public BookPagedResult(List<Book> items, BookPageMeta meta) {}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BookPagedResult)) return false;

        BookPagedResult that = (BookPagedResult) o;

        if (!Intrinsics.areEqual(items, that.items)) return false;
        // BookPageMeta keeps Object's equals, so meta matches only when both results hold the same
        // object.
        return Intrinsics.areEqual(meta, that.meta);

    }

    @Override
    public int hashCode() {
        // A null meta adds 0, but a non-null one makes this method throw a NullPointerException,
        // because BookPageMeta.hashCode throws.
        int result = items != null ? items.hashCode() : 0;
        result = 31 * result + (meta != null ? meta.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BookPagedResult(" +
                "items=" + items +
                ", meta=" + meta +
                ')';
    }
}
