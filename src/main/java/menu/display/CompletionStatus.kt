/*
 * Two-value enum that splits a state into complete and incomplete.
 */
package menu.display

enum class CompletionStatus {
    COMPLETE,
    INCOMPLETE,
}
