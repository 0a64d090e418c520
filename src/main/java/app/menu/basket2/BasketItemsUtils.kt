/*
 * Reports whether a cross-sell block exists and has items; a null block counts as empty.
 */
package app.menu.basket2

import menu.display.DisplayCrossSell

fun hasBasketItems(crossSell: DisplayCrossSell?) = crossSell.hasItemsIn()

private fun DisplayCrossSell?.hasItemsIn() =
  this?.let { it.crossSellItems.isNotEmpty() } ?: false
