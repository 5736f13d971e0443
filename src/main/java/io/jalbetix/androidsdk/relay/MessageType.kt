package io.jalbetix.androidsdk.relay

/**
 * The kind of a relay message, as its adapter writes and reads it: the number [value]. The tree
 * names no constant, so none is listed here.
 */
enum class MessageType(val value: Int)
