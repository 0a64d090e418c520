package app.valnoren

/**
 * Non-complex items pass hasValidText whatever their text is, including the empty default. For
 * complex items, 200 characters passes and 201 fails.
 */
data class ItemSelectionData(
    val id: String,
    private val isComplexItem: Boolean,
    val text: String = "",
    val isChecked: Boolean = false
) {
    // Complex items need between 1 and 200 characters of text.
    fun hasValidText(): Boolean = !isComplexItem || text.length in 1..200
}
