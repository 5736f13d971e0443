/*
 * Wraps either a Newspaper or a String as a list entry tagged with a kind number: 1 for newspapers
 * and 2 for strings. Equality and hashing combine the runtime class, the kind and the wrapped
 * item. getKey gives a separate key, which is the newspaper's cid or the string itself.
 */
package items

import com.evsanor.pressreader.android.core.catalog.Newspaper

public sealed class ChannelsItemView<T>(val item: T, val kind: Int) {
    abstract fun getKey(): Any

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because runtime classes are compared, a NewspaperKey never equals a StringKey, even
        // before kind is checked.
        if (javaClass != other?.javaClass) return false

        other as ChannelsItemView<*>

        if (kind != other.kind) return false
        if (item != other.item) return false

        return true
    }

    override fun hashCode(): Int {
        var result = kind
        result = 31 * result + (item?.hashCode() ?: 0)
        return result
    }

    class NewspaperKey(newspaper: Newspaper) : ChannelsItemView<Newspaper>(newspaper, 1) {
        override fun getKey(): Any = item.cid
    }

    class StringKey(key: String) : ChannelsItemView<String>(key, 2) {
        override fun getKey(): Any = item
    }
}
