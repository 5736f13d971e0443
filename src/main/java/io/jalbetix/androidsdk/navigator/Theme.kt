package io.jalbetix.androidsdk.navigator

/**
 * The reading colours; [string] is the setting's value in the navigator's settings map.
 */
enum class Theme(val string: String) {
    Day("day"),
    Night("night"),
    Sepia("sepia"),
}
