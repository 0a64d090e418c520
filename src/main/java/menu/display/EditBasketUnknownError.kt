/*
 * Stateless singleton SelectableItemState variant; as an object it has exactly one instance.
 */
package menu.display

internal object EditBasketUnknownError : SelectableItemState()
