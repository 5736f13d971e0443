/*
 * Maps ad placement names to constants. fromPlacement needs an exact match and throws
 * NoSuchElementException when no constant matches.
 */
package app.ads

enum class Placement(val placement: String) {
    HOME("home"),
    EXPLORE("explore"),
    DOWNLOADED("downloaded"),
    ARTICLE("article")

    ;companion object{
        fun fromPlacement(placement: String): Placement {
            return values().first {
                it.placement == placement
            }

        }
    }
}
