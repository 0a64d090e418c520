/*
 * Three-constant enum; ordinals follow declaration order, UNDOING first, OTHER last.
 */
package app.events3

enum class UndoAction {
    UNDOING,
    SWITCH_SERVICE,
    OTHER
}
