/*
 * Pairs a contributor's role label with the contributor entity; equals, hashCode and toString
 * cover both fields, treat two nulls as equal and hash null as 0.
 */
package books;

import kotlin.jvm.internal.Intrinsics;

public final class BookContributor {

    public final BookLabel role = null;
    public final ContributorEntity entity = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BookContributor)) return false;

        BookContributor that = (BookContributor) o;

        // BookLabel and ContributorEntity compare by identity, so two contributors match only when
        // they share the same role and entity objects.
        if (!Intrinsics.areEqual(role, that.role)) return false;
        return Intrinsics.areEqual(entity, that.entity);

    }

    @Override
    public int hashCode() {
        int result = role != null ? role.hashCode() : 0;
        result = 31 * result + (entity != null ? entity.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BookContributor(" +
                "role=" + role +
                ", entity=" + entity +
                ')';
    }
}
