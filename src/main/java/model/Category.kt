package model

/**
 * A group of articles; categories are listed by ascending sortOrder.
 */
data class Category(
    val id: String,
    val name: String,
    val sortOrder: Int,
)
