/*
 * Value holder for a list of analytics trackers, with equals, hashCode and toString all based on
 * that list. The no-argument constructor passes mask 1, which substitutes the empty list, so the
 * holder can be built without a list.
 */
package onboarding2;

import java.util.List;

import analytics.Tracker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import text.StringConcat;

public final class TrackersParams {
    public final List<Tracker> trackers;

    public TrackersParams() {
        this(null, 1);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof TrackersParams) || !Intrinsics.areEqual(this.trackers, ((TrackersParams) obj).trackers)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<Tracker> list = this.trackers;
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return StringConcat.appendAndBuild(android.support.v4.media.StringBuilders.create("Params(trackers="), this.trackers, ")");
    }

    // Bit 0 of the mask selects the empty default tracker list.
    public TrackersParams(List list, int i) {
        List trackers;
        // For example, TrackersParams(someList, 1) still holds the empty list, because the mask
        // wins over the argument; with mask 0 the given list is kept.
        if ((i & 1) != 0) {
            trackers = EmptyList.INSTANCE;
        } else {
            trackers = list;
        }
        // A null list with mask 0 fails here, so a constructed instance never holds null trackers.
        Intrinsics.checkNotNullParameter(trackers, "trackers");
        this.trackers = trackers;
    }
}
