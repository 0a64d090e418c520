/*
 * Empty sealed DisplayContent subtype whose subclasses must share its package and module.
 */
package menu.display

sealed class HiddenItemState : DisplayContent() {
}
