package app.catalog.filters

class CatalogCategory(categoryId: String?, name: String) : CatalogItem() {
    var parent: CatalogCategory? = null
    var sortOrder: Int = 0
    var index: Int = 0
    var categoryId: String? = categoryId
    var categoryName: String = name
    var title: String = name
    var label: String = name

    init {
        // The catalogue item's id and name, as the filters read them.
        id = categoryId
        this.name = name
    }

    /**
     * Equality covers id, name, parent, sortOrder, title and label but not index, so entries
     * differing only by index are equal; hashCode uses the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as CatalogCategory
        if (categoryId != other.categoryId) return false
        if (categoryName != other.categoryName) return false
        // Compares parents recursively, so equality walks the whole parent chain.
        if (parent != other.parent) return false
        if (sortOrder != other.sortOrder) return false
        if (title != other.title) return false
        return label == other.label
    }

    override fun hashCode(): Int {
        var result = categoryId?.hashCode() ?: 0
        result = 31 * result + categoryName.hashCode()
        result = 31 * result + (parent?.hashCode() ?: 0)
        result = 31 * result + sortOrder
        result = 31 * result + title.hashCode()
        result = 31 * result + label.hashCode()
        return result
    }

    override fun toString(): String {
        return "Category(id=$categoryId, name=$categoryName)"
    }

    /** The name the catalogue shows the reader (its display name when it has one). */
    val localName: String
        get() = title

    /** The catalogue's own name of the category, which does not change with the language. */
    val englishName: String
        get() = categoryName

    /** How many publications the category holds, as the category lists show it. */
    @JvmField var count: Int = 0
}
