package filters

/**
 * A filter of the list that the server's search knows by [id].
 */
enum class FilterOption(val id: String) {
    WITH_DISCOUNTS("with_discounts"),
    ;

    companion object {
        fun fromId(id: String): FilterOption? = entries.firstOrNull { it.id == id }
    }
}
