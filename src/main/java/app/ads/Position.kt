/*
 * Maps ad position names to constants. fromPosition needs an exact, case-sensitive match and
 * throws NoSuchElementException for unknown text.
 */
package app.ads

enum class Position(val position: String) {
    TOP("top"),
    TOPFIXED("topfixed"),
    INLINE("inline"),
    BOTTOM("bottom"),
    INTERSTITIAL("interstitial");

    companion object{
        fun fromPosition(position: String): Position {
            return values().first {
                it.position == position
            }

        }
    }
}
