/*
 * Models onboarding list rows as either a header (type 2) or a newspaper (type 1), each storing
 * its content in a one-element items list. isSameItem tests identity, meaning the header kind or
 * the newspaper id. equals and hashCode instead compare the type and the whole items list.
 */
package ui.onboarding

import com.evsanor.pressreader.android.core.catalog.Newspaper

sealed class OnboardingItem<T>(item: T, val type: Int) {

    /**
     * items must stay non-empty, because item reads first() and throws on an empty list.
     */
    var items = listOf(item)
        get() = field

    val item: T
        get() = items.first()

    abstract fun isSameItem(other: OnboardingItem<*>): Boolean

    enum class HeaderType {
        Normal,
        Big,
        Top
    }

    class HeaderItem(val text: String, val subtitle: String?, val headerType: HeaderType) :
        OnboardingItem<List<String?>>(listOf(text, subtitle), 2) {

        override fun isSameItem(other: OnboardingItem<*>): Boolean {
            // Two headers of the same kind match here even when their text or subtitle differ.
            return type == other.type && other is HeaderItem && headerType == other.headerType
        }
    }

    class NewspaperItem(newspaper: Newspaper) :
        OnboardingItem<Newspaper>(newspaper, 1) {

        override fun isSameItem(other: OnboardingItem<*>): Boolean {
            return type == other.type && other is NewspaperItem && item.id == other.item.id
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the same runtime class, so a HeaderItem never equals a NewspaperItem.
        if (javaClass != other?.javaClass) return false

        other as OnboardingItem<*>

        if (type != other.type) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type
        // Combines the same fields equals compares, keeping equal items at equal hashes.
        result = 31 * result + items.hashCode()
        return result
    }
}
