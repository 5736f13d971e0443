/*
 * Describes a genre by numeric id, slug and name, and compares and hashes it on all three fields
 * with null-safe checks.
 */
package books;

import kotlin.jvm.internal.Intrinsics;

public final class BookGenre {

    public final Integer id = null;
    public final String slug = null;
    public final String name = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BookGenre)) return false;

        BookGenre bookGenre = (BookGenre) o;

        if (!Intrinsics.areEqual(id, bookGenre.id)) return false;
        if (!Intrinsics.areEqual(slug, bookGenre.slug)) return false;
        return kotlin.jvm.internal.Intrinsics.areEqual(name, bookGenre.name);

    }

    @Override
    public int hashCode() {
        // Example: id 5 with a null slug and name gives 5, then 155, then 4805; since equals uses
        // the same three fields, equal genres always hash alike.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (slug != null ? slug.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BookGenre(" +
                "id=" + id +
                ", slug=" + slug +
                ", name=" + name +
                ')';
    }
}
