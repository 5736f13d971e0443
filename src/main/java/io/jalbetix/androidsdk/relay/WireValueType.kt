package io.jalbetix.androidsdk.relay

/**
 * The type of a value on the relay's wire, as its adapter writes and reads it: the number
 * [value]. The tree names no constant, so none is listed here.
 */
enum class WireValueType(val value: Int)
