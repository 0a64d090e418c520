/*
 * Carries one menu item's display data: prices as preformatted strings, with nullable immutable
 * lists of sub-items and accessories.
 */
package app.bottomsheet

import kotlinx.collections.immutable.ImmutableList
data class MenuItemUiModel(
    val quantity: Int,
    val name: String,
    val unitPrice: String,
    val total: String,
    val totalWithSubItems: String,
    val subItems: ImmutableList<MenuSubItemUiModel>?,
    val accessories: ImmutableList<MenuSubItemUiModel>?,
    val itemNotes: String?,
)
