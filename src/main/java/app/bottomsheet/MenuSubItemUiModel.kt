/*
 * Models a sub-item whose accessories can nest further sub-items of the same type.
 */
package app.bottomsheet

import kotlinx.collections.immutable.ImmutableList
data class MenuSubItemUiModel(
    val quantity: Int,
    val name: String,
    val unitPrice: String,
    val total: String,
    val accessories: ImmutableList<MenuSubItemUiModel>? = null,
) {

  override fun toString(): String {
    // Quantity 3 with name Fries renders "3x Fries"; a quantity of 1, 0 or below shows only the
    // name.
    return if (quantity > 1) {
      "${quantity}x $name"
    } else {
      name
    }
  }
}
