/*
 * Provides one stateless SelectableItemState instance, so equality is identity.
 */
package menu.display

object NoVariationSelection : SelectableItemState()
