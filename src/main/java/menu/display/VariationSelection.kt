/*
 * Supplies one stateless ItemSelectorState object as a case of the sealed hierarchy.
 */
package menu.display

object VariationSelection : ItemSelectorState()
