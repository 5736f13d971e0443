/*
 * Event for a newspaper whose favorite state changed. The constructor rejects null, so newspaper
 * is always set. equals and hashCode both defer to Newspaper, which keeps them consistent with
 * each other, and toString prints PublicationFavoriteChanged(newspaper=…).
 */
package stateevents;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

import kotlin.jvm.internal.Intrinsics;

public final class PublicationFavoriteChangedEvent {
    public final Newspaper newspaper;

    public PublicationFavoriteChangedEvent(Newspaper newspaper) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        this.newspaper = newspaper;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object instanceof PublicationFavoriteChangedEvent) {
            PublicationFavoriteChangedEvent publicationFavoriteChangedEvent = (PublicationFavoriteChangedEvent)object;
            // areEqual calls Newspaper.equals, so two distinct events for an equal newspaper
            // compare equal.
            if (Intrinsics.areEqual(this.newspaper, publicationFavoriteChangedEvent.newspaper)) return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        Newspaper newspaper = this.newspaper;
        // The null branch cannot be reached after the constructor check, but it returns 0.
        int n = newspaper != null ? newspaper.hashCode() : 0;
        return n;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = android.support.v4.media.StringBuilders.create("PublicationFavoriteChanged(newspaper=");
        stringBuilder.append(this.newspaper);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
