/*
 * Maps WireValueType to an Int and back; fromJson throws NoSuchElementException when no constant
 * matches.
 */
package io.jalbetix.androidsdk.relay

class WireValueTypeAdapter {

    fun toJson(wireValueType: WireValueType): Int {
        return wireValueType.ordinal
    }

    fun fromJson(value: Int): WireValueType {
        return WireValueType.values().first { messageType -> messageType.value == value }
    }
}
