/*
 * Maps MessageType to an Int and back; fromJson throws NoSuchElementException when no constant
 * matches.
 */
package io.jalbetix.androidsdk.relay

class MessageTypeAdapter {

    fun toJson(messageType: MessageType): Int {
        return messageType.ordinal
    }

    fun fromJson(value: Int): MessageType {
        return MessageType.values().first { messageType -> messageType.value == value }
    }
}
