/*
 * Sealed root for the item-selector states; VariationSelection extends it, so when-expressions
 * over its subtypes can be exhaustive.
 */
package menu.display

sealed class ItemSelectorState
