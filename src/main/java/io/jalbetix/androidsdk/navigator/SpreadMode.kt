package io.jalbetix.androidsdk.navigator

/**
 * Whether pages show one or two at a time; [string] is the setting's value in the navigator's
 * settings map.
 */
enum class SpreadMode(val string: String) {
    Auto("auto"),
    Single("single"),
    Double("double"),
}
