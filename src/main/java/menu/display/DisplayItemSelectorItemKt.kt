/*
 * Marks an item as pending when it has variations and either its price varies or one variation is
 * unselected.
 */
package menu.display

val DisplayItemSelectorItem.hasPendingVariation: Boolean
    get() = variations.any { hasVariablePrice || !it.isSelected }
