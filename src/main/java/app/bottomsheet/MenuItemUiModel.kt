package app.bottomsheet

import kotlinx.collections.immutable.ImmutableList as c_2

/**
 * Prices are held as strings, not numbers; subItems and accessories may be null.
 */
data class MenuItemUiModel(
    val quantity: Int,
    val name: String,
    val unitPrice: String,
    val total: String,
    val totalWithSubItems: String,
    val subItems: c_2<MenuSubItemUiModel>?,
    val accessories: c_2<MenuSubItemUiModel>?,
    val itemNotes: String?,
)
