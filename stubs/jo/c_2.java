// Stands in for Kotlin's kotlin.text.MatchResult under its obfuscated name; hands on to it.
package jo;

import kotlin.ranges.IntRange;
import kotlin.text.MatchResult;

public final class c_2 {

    /** The matched range as first and last index (both inclusive), like IntRange. */
    public static final class Range {
        public final int a;
        public final int b;

        public Range(IntRange range) {
            this.a = range.getFirst();
            this.b = range.getLast();
        }
    }

    public final MatchResult match;

    public c_2(MatchResult match) {
        this.match = match;
    }

    /** range */
    public Range a() {
        return new Range(match.getRange());
    }

    /** The next match after this one, or null. */
    public c_2 next() {
        MatchResult next = match.next();
        return next != null ? new c_2(next) : null;
    }
}
